package qualeren.jointops.addon.data;

/**
 * Called with the number of coins collected.
 */
public interface CoinRewardListener {
	public void onCoinsEarned(int amount);
}
