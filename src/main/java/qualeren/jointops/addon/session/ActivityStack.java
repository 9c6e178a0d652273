/*
 * Keeps one shared list of activities in push order, behind an instance created when the class
 * loads.
 */
package qualeren.jointops.addon.session;

import android.app.Activity;

import java.util.Vector;

public final class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    private Vector activities = new Vector();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public void push(Activity act) {
        activities.add(act);
    }

    public void clear() {
        activities.clear();
    }

    /**
     * Searches from the newest entry and removes only the first entry whose class name matches, so
     * the passed activity need not be the same object; with no match nothing changes.
     */
    public void pop(Activity act) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(act.getClass().getName())) {
                activities.remove(i);
                break;
            }
        }
    }
}
