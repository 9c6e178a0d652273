/*
 * Builds a dropdown menu below an anchor view, one list row per title, and returns its ListView so
 * the caller can attach item handling. The window is kept in a static field that
 * PopupDismissListener clears on dismiss, and dismissPopup checks that field. The popup width and
 * vertical offset are computed from the screen on the first call and reused afterwards.
 */
package qualeren.jointops.addon.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qualeren.jointops.addon.R;

@SuppressLint("InflateParams")
public
class PopupMenu{
    static PopupWindow popup = null;
    private static int item_width = 0;
    private static int margin_botom = 0;
    public static final String[] item_titles = { "交易记录", "客服" };

    /**
     * Holds one more icon than there are titles. Row i uses item_icons[i + 1], so the two arrays
     * must stay offset by one or the loop reads past the end.
     */
    public static final int[] item_icons = { R.drawable.account_manage, R.drawable.trade_record,
            R.drawable.customer_service };

    public static ListView showPopup(final Activity activity, Context context, LayoutInflater inflater,
            View anchor){
        LinearLayout popupView = (LinearLayout)inflater.inflate(R.layout.popup,
                null, false);
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for(int i = 0; i < item_titles.length; i++){
            Map<String, Object> listItem = new HashMap<String, Object>();
            // the first icon (account management) has no row
            listItem.put("image", item_icons[i + 1]);
            listItem.put("title", item_titles[i]);
            listItems.add(listItem);
        }

        SimpleAdapter adapter = new SimpleAdapter(context, listItems,
                R.layout.popup_content,
                new String[]{ "image", "title" }, new int[]{ R.id.image, R.id.title });
        ListView listView = (ListView)popupView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        popup = new PopupWindow(activity);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(item_width == 0){
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Computed only while item_width is still 0. Example: a 1080-pixel-wide screen gives
            // 216 pixels, and density 2.0 gives 2.0 * 17 / 2.5 + 0.5 = 14.1, truncated to 14.
            item_width = dm.widthPixels / 5;
            margin_botom = (int)((dm.density * 17.0f / 2.5f + 0.5f));
        }
        popup.setWidth(item_width);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setContentView(popupView);
        // The negative y offset raises the window by margin_botom pixels, so it overlaps the
        // bottom edge of the anchor.
        popup.showAsDropDown(anchor, 0, -margin_botom);
        popup.setOnDismissListener(new PopupDismissListener());
        return listView;
    }

    public static void dismissPopup(){
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }
}
