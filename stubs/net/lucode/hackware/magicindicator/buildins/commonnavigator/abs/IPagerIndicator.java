// Stand-in for MagicIndicator 1.5 ...commonnavigator.abs.IPagerIndicator: the mark drawn under the
// selected title; it is given the title views and the selected position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageSelected(List<View> titleViews, int position);
}
