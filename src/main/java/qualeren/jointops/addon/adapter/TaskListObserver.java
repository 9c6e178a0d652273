/*
 * Passes task list changes to the store adapter, refreshing it only while showMerchandise is
 * false, the counterpart of the merchandise observer.
 */
package qualeren.jointops.addon.adapter;

import android.database.DataSetObserver;

class TaskListObserver extends DataSetObserver {
	@Override
	public void onChanged() {
		if (!storeAdapter.showMerchandise) {
			storeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInvalidated() {
		if (!storeAdapter.showMerchandise) {
			storeAdapter.notifyDataSetChanged();
		}
	}

	final StoreAdapter storeAdapter;

	TaskListObserver(StoreAdapter storeAdapter) {
		this.storeAdapter = storeAdapter;
	}
}
