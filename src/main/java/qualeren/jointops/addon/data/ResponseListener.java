package qualeren.jointops.addon.data;

/**
 * Receives the portal's answer code and message (negative codes are network or parse errors).
 */
public interface ResponseListener {
	public void onResponse(int code, String msg);
}
