package qualeren.jointops.addon.data;

/**
 * Receives the coins waiting to be collected: code 0 with the amount, or the portal's error code.
 */
public interface PendingReceiveListener {
	public void onPendingReceiveLoaded(int code, String value);
}
