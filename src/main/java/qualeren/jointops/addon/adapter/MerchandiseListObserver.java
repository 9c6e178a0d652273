/*
 * Passes merchandise list changes to the store adapter, refreshing it only while showMerchandise
 * is true; changes made while tasks are shown trigger no refresh.
 */
package qualeren.jointops.addon.adapter;

import android.database.DataSetObserver;

class MerchandiseListObserver extends DataSetObserver {
	@Override
	public void onChanged() {
		if (storeAdapter.showMerchandise) {
			storeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInvalidated() {
		if (storeAdapter.showMerchandise) {
			storeAdapter.notifyDataSetChanged();
		}
	}

	final StoreAdapter storeAdapter;

	MerchandiseListObserver(StoreAdapter storeAdapter) {
		this.storeAdapter = storeAdapter;
	}
}
