// Stand-in for MagicIndicator's IPagerNavigator (library not served), written from this project's
// calls: the page indicator view a MagicIndicator hosts.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageSelected(int position);

    /** Redraws after the page count or selection changed. */
    void notifyDataSetChanged();
}
