package net.qualeren.jointops.addon.activity;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.AsyncHttpResponseHandler;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends one page of merchandise to merchandiseList.
 */
class ZhwMerchandiseResponseHandler extends AsyncHttpResponseHandler {

    final ZhwMainActivity activity;

    ZhwMerchandiseResponseHandler(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        try {
            // A missing or non-array "data" field makes array null. The length call then throws,
            // and the catch leaves the list unchanged and lets the next page load.
            JSONArray array = new JSONObject(responseBody).optJSONArray("data");
            if (array.length() > 0) {
                List<MerchandiseInfo> pageItems = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped.
                    if (object != null) {
                        pageItems.add(new MerchandiseInfo(object));
                    }
                }
                if (pageItems.size() > 0) {
                    activity.merchandiseList.addAll(pageItems);
                }
            }
            // A full page lets the next one load; one with fewer than 10 items, say 7, is the last
            // and keeps pageLoading true.
            activity.pageLoading = array.length() < 10;
        } catch (Exception e) {
            e.printStackTrace();
            activity.pageLoading = false;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.pageLoading = false;
    }
}
