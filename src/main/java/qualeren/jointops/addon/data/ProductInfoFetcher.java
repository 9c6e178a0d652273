/*
 * A lazily created singleton that builds the product URL from the id and asks RequestManager for
 * it. It turns the callback's status and JSON into one listener call carrying a code and the
 * parsed objects.
 */
package qualeren.jointops.addon.data;

import org.json.JSONObject;

import net.qualeren.jointops.addon.common.RequestManager;
import net.qualeren.jointops.addon.common.ResponseCallback;
import net.qualeren.jointops.addon.entity.PayStatusInfo;
import net.qualeren.jointops.addon.entity.ProductInfo;

/**
 * Fetches one product's details and pay status from the portal.
 */
public class ProductInfoFetcher {
	private static ProductInfoFetcher instance;

	private ProductInfoFetcher() {
	}

	public static ProductInfoFetcher getInstance() {
		if (instance == null) {
			instance = new ProductInfoFetcher();
		}
		return instance;
	}

	/**
	 * The portal answers {"code":0,"data":{"product":{..},"payStatus":{..}}}. A network error
	 * reports -1, an answer that cannot be read -200.
	 */
	public void fetchProductInfo(String id, final ProductInfoListener listener) {
		String url = "http://m.portal.example/games/apps/product_action-info_id-" + id + ".html";
		RequestManager.getInstance().request(url, new ResponseCallback() {
			@Override
			public void onResult(int status, String data) {
				// Any status other than 1 or -1 ends here without calling the listener; -1 reaches
				// the listener with code still -1 and nulls.
				if (status != 1 && status != -1) {
					return;
				}
				int code = -1;
				ProductInfo product = null;
				PayStatusInfo payStatus = null;
				if (status == 1) {
					try {
						JSONObject root = new JSONObject(data);
						code = root.getInt("code");
						if (code == 0) {
							JSONObject info = root.getJSONObject("data");
							product = new ProductInfo(info.getJSONObject("product"));
							// payStatus is optional: a missing one leaves null instead of
							// throwing.
							if (info.optJSONObject("payStatus") != null) {
								payStatus = new PayStatusInfo(info.getJSONObject("payStatus"));
							}
						}
					} catch (Exception e) {
						// Any failure while reading, such as a missing data or product object,
						// reports -200.
						code = -200;
					}
				}
				listener.onResult(code, product, payStatus);
			}
		});
	}
}
