package qualeren.jointops.addon.data;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that tells its registered observers (onChanged) after each add, remove or clear.
 */
public class ObservableList extends ArrayList<Object> {

	private final DataSetObservable observable = new DataSetObservable();

	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public boolean add(Object item) {
		boolean changed = super.add(item);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public boolean addAll(Collection<? extends Object> items) {
		boolean changed = super.addAll(items);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public Object remove(int index) {
		Object item = super.remove(index);
		observable.notifyChanged();
		return item;
	}

	@Override
	public boolean remove(Object item) {
		boolean changed = super.remove(item);
		observable.notifyChanged();
		return changed;
	}

	@Override
	public void clear() {
		super.clear();
		observable.notifyChanged();
	}
}
