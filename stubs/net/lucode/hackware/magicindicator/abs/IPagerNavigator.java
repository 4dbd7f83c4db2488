// Stand-in for MagicIndicator 1.5 (hackware1993) net.lucode.hackware.magicindicator.abs.IPagerNavigator:
// the view a MagicIndicator shows, told about the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
