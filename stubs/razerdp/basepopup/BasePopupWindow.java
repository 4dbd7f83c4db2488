// Stand-in for BasePopup 1.9 (razerdp.basepopup.BasePopupWindow), which no registry serves.
// Over android.widget.PopupWindow: the subclass's popup view fills the window, its
// click-to-dismiss view closes it (unless setDismissWhenTouchOutside(false)), its anima view plays
// the show/exit animations. Back first reaches onDispatchKeyEvent; a true answer keeps the popup.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View popupView;
    private final View animaView;
    private final Animation showAnimation;
    private final Animation exitAnimation;
    private final Window window;
    private boolean dismissWhenTouchOutside = true;
    private boolean closingByCode;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        showAnimation = initShowAnimation();
        exitAnimation = initExitAnimation();
        window = new Window(popupView);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissWhenTouchOutside) {
                        dismiss();
                    }
                }
            });
        }
    }

    protected abstract Animation initShowAnimation();

    protected abstract Animation initExitAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public Context getContext() {
        return context;
    }

    public View getPopupView() {
        return popupView;
    }

    public void setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        this.dismissWhenTouchOutside = dismissWhenTouchOutside;
    }

    /** A key that reached the popup; true keeps it from its default handling (Back closes). */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the popup over the whole activity window. */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        final View decor = ((Activity) context).getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        window.showAtLocation(decor, Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchor) {
        window.showAsDropDown(anchor);
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (animaView != null && showAnimation != null) {
            animaView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        if (!window.isShowing()) {
            return;
        }
        if (animaView != null && exitAnimation != null) {
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    closeWindow();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animaView.startAnimation(exitAnimation);
            animaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeWindow();
                }
            }, exitAnimation.getDuration());
        } else {
            closeWindow();
        }
    }

    private void closeWindow() {
        if (window.isShowing()) {
            closingByCode = true;
            window.dismiss();
            closingByCode = false;
        }
    }

    private class Window extends PopupWindow {
        Window(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        public void dismiss() {
            // the window closes itself on Back (or a touch outside it): offer that to the popup first
            if (!closingByCode && onDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                return;
            }
            if (!closingByCode && (animaView != null && exitAnimation != null)) {
                BasePopupWindow.this.dismiss();
                return;
            }
            super.dismiss();
        }
    }
}
