/*
 * Click handler for the left item of a store row; it forwards the merchandise captured at bind
 * time to the adapter's selection listener, read at click time, and does nothing when none is set.
 */
package qualeren.jointops.addon.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import qualeren.jointops.addon.data.Logger;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

class MerchandiseClickListener implements OnClickListener {
	final MerchandiseInfo info;
	final StoreAdapter adapter;

	MerchandiseClickListener(StoreAdapter adapter,MerchandiseInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (adapter.merchandiseClickListener != null) {
			Logger.debug("HomePageAdapter", "mMerchandiseInfo0:"
					+ info.toString());
			adapter.merchandiseClickListener.onMerchandiseSelected(info);
		}

	}
	
}
