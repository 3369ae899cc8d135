/*
 * Loads the layout, shows the membership state from YYPaySDK.getVip as either opened or not
 * opened, and closes when the back control is tapped.
 */
package com.zenmeza.liaicamera.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.R;

// Membership screen: shows the membership state; there is no billing behind it.
public class PayVIPActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        ((TextView) findViewById(R.id.id_vip_state)).setText(YYPaySDK.getVip(this) ? "已开通会员" : "未开通会员");
        // Finishing returns to the previous screen without setting any result.
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
