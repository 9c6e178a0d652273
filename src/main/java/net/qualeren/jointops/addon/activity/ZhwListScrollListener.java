/*
 * Drives the main list's floating tab bar and the paging of merchandise from scroll events.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;
import android.widget.AbsListView;

class ZhwListScrollListener implements AbsListView.OnScrollListener {

    final ZhwMainActivity activity;

    /**
     * Holds the last values from onScroll; onScrollStateChanged reads them to tell whether the
     * list end is visible.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    ZhwListScrollListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        // The floating tabs hide at row 0 and show at row 1; rows past 1 leave them as they were.
        if (this.firstVisibleItem == 0){
            activity.tabGroup.setVisibility(View.GONE);
        }else if(this.firstVisibleItem == 1){
            activity.tabGroup.setVisibility(View.VISIBLE);
            activity.tabGroup.bringToFront();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging applies only to the products tab.
        if (!activity.merchandiseAdapter.showMerchandise) {
            return;
        }
        // For example, first item 5 plus 5 visible reaches 10 total and loads the next page. While
        // pageLoading is true, no further page request starts.
        if (!activity.pageLoading && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.currentPage++;
            activity.loadMerchandisePage();
        }
    }
}
