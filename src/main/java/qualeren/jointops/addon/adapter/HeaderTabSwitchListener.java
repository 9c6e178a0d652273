package qualeren.jointops.addon.adapter;

import net.qualeren.jointops.addon.view.OnTabSelectedListener;

/**
 * Tab 0 reports true and shows tab 0 in the in-list tab bar too. Tab 1 reports false and shows tab 1
 * there. Other ids do nothing.
 */
class HeaderTabSwitchListener implements OnTabSelectedListener {

    final StoreAdapter outer;

    HeaderTabSwitchListener(StoreAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onTabSelected(int tabId) {
        if (tabId == 0) {
            // showMerchandise changes only when a callback is set.
            if (outer.tabListener != null) {
                outer.showMerchandise = true;
                outer.tabListener.onStateChanged(true);
            }

            outer.tabGroup.switchTo(0);
        } else if (tabId == 1) {
            if (outer.tabListener != null) {
                outer.showMerchandise = false;
                outer.tabListener.onStateChanged(false);
            }

            outer.tabGroup.switchTo(1);
        }
    }
}
