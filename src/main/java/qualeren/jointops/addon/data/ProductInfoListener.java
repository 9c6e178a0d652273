package qualeren.jointops.addon.data;

import net.qualeren.jointops.addon.entity.PayStatusInfo;
import net.qualeren.jointops.addon.entity.ProductInfo;

/**
 * Code 0 comes with the product and, when the portal sends one, its pay status; any other code
 * comes with nulls.
 */
public interface ProductInfoListener {
	public void onResult(int code, ProductInfo productInfo, PayStatusInfo payStatusInfo);
}
