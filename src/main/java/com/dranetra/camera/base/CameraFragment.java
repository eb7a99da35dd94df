/*
 * Wraps a CameraController view in a support Fragment. onCreateView builds the controller for the
 * current activity and hands it the camera host. The lifecycle callbacks then stop or start its
 * preview. The other public methods forward picture size, parameters, capture and focus cancelling
 * to that same controller, so they rely on onCreateView having run. If building the controller
 * throws, the activity is finished, a short toast is shown and the fragment returns a null view.
 */
package com.dranetra.camera.base;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.CameraController;
import unnamed.CameraErrorInfo;
import unnamed.DefaultCameraHost;
import unnamed.PhotoRequest;

public class CameraFragment extends Fragment {

    /**
     * Stays null until onCreateView succeeds; capture, onHiddenChanged, onPause and onResume check
     * for that and then do nothing.
     */
    private CameraController cameraView = null;
    private CameraErrorInfo host = null;
    // 拍照声音
    private boolean takePhotoVoice = false;

    public Camera.Size getPictureSize(PhotoRequest photoRequest) {
        return this.cameraView.getPictureSize(photoRequest);
    }

    public void setHost(CameraErrorInfo host) {
        this.host = host;
    }

    public void setParameters(PhotoRequest photoRequest) {
        this.cameraView.setParameters(photoRequest);
    }

    public CameraController getCameraView() {
        return this.cameraView;
    }

    /**
     * Lazily falls back to a DefaultCameraHost for the current activity when no host was set,
     * including after setHost(null).
     */
    public CameraErrorInfo getCameraHost() {
        if (this.host == null) {
            this.host = new DefaultCameraHost(getActivity());
        }

        return this.host;
    }

    public void capture() {
        if (this.cameraView == null) {
            return;
        }
        this.cameraView.capture();
    }

    public void release() {
        this.cameraView.cancelFocus();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // An exception from either construction or setHost lands in the catch; getCameraHost
            // creates the default host here if setHost was not called first.
            this.cameraView = new CameraController(getActivity());
            this.cameraView.setHost(getCameraHost());
        } catch (Exception e) {
            getActivity().finish();
            Toast.makeText(getActivity(),"对不起，暂时不能使用摄像头",Toast.LENGTH_SHORT).show();
        }
        return this.cameraView;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.cameraView == null) {
            return;
        }
        // Hiding the fragment stops the preview and showing it again restarts it, the same pairing
        // as onPause and onResume.
        if (hidden) {
            this.cameraView.stopPreview();
            return;
        }
        this.cameraView.startPreview();
    }

    public void onPause() {
        if (this.cameraView != null) {
            this.cameraView.stopPreview();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.cameraView != null) {
            this.cameraView.startPreview();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Defaults to false when the starting intent lacks the extra; the value is passed to
            // the controller right after its view exists.
            takePhotoVoice = intent.getBooleanExtra("take_photo_voice",
                    false);
            this.cameraView.setTakePhotoVoice(takePhotoVoice);
        }
    }
}
