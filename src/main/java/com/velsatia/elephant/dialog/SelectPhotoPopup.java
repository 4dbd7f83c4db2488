/*
 * A popup offering camera, photo library, or cancel. Each choice first checks runtime permissions.
 * If a needed permission is missing, it asks the hosting Activity to request it and sends nothing
 * to the handler. Otherwise it sends an empty message to the caller's handler: 2149 for the
 * camera, 2150 for the photo library. The popup closes after every tap either way, so after a
 * permission grant the user has to pick again.
 */
package com.velsatia.elephant.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velsatia.elephant.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectPhotoPopup extends BasePopupWindow {
    private Context context;
    private View popupView;
    private TextView cameraView;
    private TextView photoView;
    private TextView cancelView;
    /**
     * The caller's handler that receives the choice codes.
     */
    private Handler handler;

    public SelectPhotoPopup(Context context, Handler theHandler) {
        super(context);
        this.context = context;
        this.handler = theHandler;
        // popupView is already set here because the base constructor called onCreatePopupView.
        initViews();
    }

    private void initViews() {
        cameraView = (TextView) popupView.findViewById(R.id.tv_camera);
        photoView = (TextView) popupView.findViewById(R.id.tv_photo);
        cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both external-storage write and camera permissions. If
                // either one is missing, both are requested together.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Casts the context to Activity, so this popup must be created with an
                    // Activity. Request code 0 identifies this request in the Activity's
                    // permission result.
                    android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(2149);
                    }
                }
                // Closes whether the permission was requested or the message was sent.
                dismiss();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo path needs only read access to external storage.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1111 lets the Activity's permission result tell this request
                    // apart from the camera's code 0.
                    android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1111);
                } else {
                    handler.sendEmptyMessage(2150);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the popup and sends nothing.
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_select_photo, null);
        return popupView;
    }
}
