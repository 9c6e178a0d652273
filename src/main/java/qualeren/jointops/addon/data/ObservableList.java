/*
 * Only addAll and clear notify; add, remove and set are inherited unchanged and change the list
 * without telling observers.
 */
package qualeren.jointops.addon.data;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that tells its registered observers (onChanged) after each addAll or clear.
 */
public class ObservableList extends ArrayList<Object> {

	private final DataSetObservable observable = new DataSetObservable();

	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public boolean addAll(Collection<? extends Object> items) {
		boolean changed = super.addAll(items);
		// Observers are told even when items is empty and nothing changed.
		observable.notifyChanged();
		return changed;
	}

	@Override
	public void clear() {
		super.clear();
		observable.notifyChanged();
	}
}
