package qualeren.jointops.addon.data;

/**
 * Receives the coin balance: code 0 with the balance, or the portal's error code.
 */
public interface CoinBalanceListener {
	public void onCoinsLoaded(int code, String value);
}
