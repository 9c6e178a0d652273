/*
 * Click handler for the right item of a store row; like the left-item handler apart from its log
 * label, it forwards the captured merchandise to the adapter's selection listener read at click
 * time, or does nothing if none is set.
 */
package qualeren.jointops.addon.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import qualeren.jointops.addon.data.Logger;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

class SecondMerchandiseClickListener implements OnClickListener {
	final MerchandiseInfo info;
	final StoreAdapter adapter;

	SecondMerchandiseClickListener(StoreAdapter adapter,MerchandiseInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (adapter.merchandiseClickListener != null) {
			Logger.debug("HomePageAdapter", "mMerchandiseInfo1:"
					+ info.toString());
			adapter.merchandiseClickListener.onMerchandiseSelected(info);
		}

	}
}
