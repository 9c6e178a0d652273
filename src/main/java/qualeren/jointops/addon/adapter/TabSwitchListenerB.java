package qualeren.jointops.addon.adapter;

import net.qualeren.jointops.addon.view.OnTabSelectedListener;

/**
 * Tab 0 reports true and shows page 0 of pageViewB. Tab 1 reports false and shows page 1. Other
 * ids do nothing.
 */
class TabSwitchListenerB implements OnTabSelectedListener {

    final HomeAdapter outer;

    TabSwitchListenerB(HomeAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onTabSelected(int tabId) {
        if (tabId == 0) {
            // stateValue changes only when a callback is set.
            if (outer.stateCallback != null) {
                outer.stateValue = true;
                outer.stateCallback.onStateChanged(true);
            }

            outer.pageViewB.switchTo(0);
        } else if (tabId == 1) {
            if (outer.stateCallback != null) {
                outer.stateValue = false;
                outer.stateCallback.onStateChanged(false);
            }

            outer.pageViewB.switchTo(1);
        }
    }
}
