/*
 * Contract for a page that supplies its layout id, binds its views and fills them with data.
 */
package qualeren.jointops.addon.ui;

import android.view.View;

/**
 * 页面的语义接口
 */
public interface PageView {

    public void findViewsById(View view);

    public int getContentLayoutId();

    public void setContentViewsData(View parent);

}
