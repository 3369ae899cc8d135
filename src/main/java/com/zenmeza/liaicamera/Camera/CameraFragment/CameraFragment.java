/*
 * Fragment for a camera tab that inflates the fragment_camera_tab layout and returns it as its
 * view. The two-argument constructor keeps a context and a camera kind in fields.
 */
package com.zenmeza.liaicamera.Camera.CameraFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;

/**
 * 相机Fragment
 */

public class CameraFragment extends Fragment {

    private Context mContext;
    private CameraEnum mCameraEnum;

    public CameraFragment() {
        
    }

    public CameraFragment(Context context, CameraEnum cameraEnum) {
        mContext = context;
        mCameraEnum = cameraEnum;
    }

    private Intent mIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params that the container would
        // supply are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_camera_tab, null);

        return view;
    }
}
