/*
 * Base for the app's screens: each onCreate registers the new activity with the shared MyApp
 * instance.
 */
package com.zenmeza.liaicamera.APPUI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenmeza.liaicamera.AD.MyApp;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);

    }


}
