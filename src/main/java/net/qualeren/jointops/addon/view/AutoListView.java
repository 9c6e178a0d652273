package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * A ListView with pull-to-refresh and load-more. Pulling down at the top of the list (or calling
 * refresh()) asks the OnRefreshListener for page 1; scrolling to the end (or calling loadMore())
 * asks the OnLoadListener for the next page. The owner ends each with stopRefresh() or
 * stopLoadMore(). A result smaller than the page size means there is no further page.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private TextView headerText;
    private TextView footerText;
    private int pageSize = 10;
    private boolean refreshing;
    private boolean loading;
    private boolean hasMore = true;
    // y of the touch that started at the top of the list, or -1
    private float pullStartY = -1;
    private int pullDistance;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pullDistance = DensityUtils.dpToPx(context, 60);

        // Each hint sits in a wrapper, so that a GONE hint leaves a row of height 0.
        LinearLayout header = new LinearLayout(context);
        headerText = createHint(context);
        header.addView(headerText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = createHint(context);
        footer.addView(footerText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addFooterView(footer, null, false);

        super.setOnScrollListener(this);
    }

    private TextView createHint(Context context) {
        TextView hint = new TextView(context);
        int padding = DensityUtils.dpToPx(context, 10);
        hint.setPadding(padding, padding, padding, padding);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        hint.setTextSize(14);
        hint.setVisibility(View.GONE);
        return hint;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /** The number of rows a full page has. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The number of rows the last request returned; fewer than a page ends load-more. */
    public void setResultSize(int resultSize) {
        hasMore = resultSize >= pageSize;
    }

    /** Asks the listener for page 1, unless a refresh is running. */
    public void refresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(View.VISIBLE);
        refreshListener.onRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    /** Asks the listener for the next page, unless one is loading or none is left. */
    public void loadMore() {
        if (loading || refreshing || !hasMore || loadListener == null) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        footerText.setVisibility(View.VISIBLE);
        loadListener.onLoad();
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                if (pullStartY >= 0 && !refreshing && refreshListener != null) {
                    float pulled = ev.getY() - pullStartY;
                    headerText.setText(pulled > pullDistance ? "松开刷新" : "下拉刷新");
                    headerText.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullStartY >= 0 && !refreshing) {
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - pullStartY > pullDistance) {
                        refresh();
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                }
                pullStartY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && hasRows && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
