/*
 * Receives true when tab 0 is selected and false for tab 1.
 */
package qualeren.jointops.addon.adapter;

public interface StateCallback {
    void onStateChanged(boolean showMerchandise);
}
