package qualeren.jointops.addon.util;

import java.util.ArrayList;

/**
 * Receives one page of the user's messages (MessageInfo rows), or null when the request failed.
 */
public interface MessageListCallback {
	void onResult(ArrayList list);
}
