package qualeren.jointops.addon.util;

import java.util.ArrayList;

/**
 * Receives one page of the user's exchange orders (ExchangeRecord rows), or null when the request
 * failed.
 */
public interface OrderListCallback {
	void onResult(ArrayList list);
}
