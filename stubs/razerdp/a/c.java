// Stand-in for BasePopup 1.9 under the name its callers use, razerdp.a.c: the same popup as
// razerdp.basepopup.BasePopupWindow, with the show and exit animations given by a() and b().
package razerdp.a;

import android.content.Context;
import android.view.animation.Animation;

import razerdp.basepopup.BasePopupWindow;

public abstract class c extends BasePopupWindow {
    public c(Context context) {
        super(context);
    }

    /** The show animation. */
    protected abstract Animation a();

    /** The exit animation. */
    protected abstract Animation b();

    @Override
    protected Animation initShowAnimation() {
        return a();
    }

    @Override
    protected Animation initExitAnimation() {
        return b();
    }
}
