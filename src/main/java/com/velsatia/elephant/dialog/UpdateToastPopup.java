/*
 * A blocking popup with two actions that are forwarded to a listener. It cannot be closed by
 * touching outside it or by pressing Back, and neither button dismisses it, so it stays on screen
 * until the listener acts.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velsatia.elephant.R;

import razerdp.basepopup.BasePopupWindow;

public class UpdateToastPopup extends BasePopupWindow {
    private Context context;
    private View popupView;
    private TextView settingView;
    private TextView killView;
    private UpdateToastListener listener;

    public UpdateToastPopup(Context context, UpdateToastListener theListener) {
        super(context);
        this.context = context;
        this.listener = theListener;
        // initViews relies on popupView, which the base constructor set through onCreatePopupView.
        initViews();
    }

    private void initViews() {
        killView = (TextView) popupView.findViewById(R.id.tv_cancel);
        killView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the popup; the listener decides what happens next.
                if (listener != null) {
                    listener.onKill();
                }
            }
        });
        settingView = (TextView) popupView.findViewById(R.id.tv_sure);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the other button, the popup stays open after the listener runs.
                if (listener != null) {
                    listener.onSetting();
                }
            }
        });

        // Outside touches are ignored, so only the listener's actions can end the popup.
        setDismissWhenTouchOutside(false);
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_update_toast, null);
        return popupView;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Only the first Back event, with repeat count 0, is consumed, so Back does not close the
        // popup. Other keys and auto-repeated Back events go to the base handler.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onDispatchKeyEvent(event);
        }
    }

    public interface UpdateToastListener {
        public void onApply();

        public void onSetting();

        public void onKill();
    }
}
