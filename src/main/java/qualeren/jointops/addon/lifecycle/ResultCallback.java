/*
 * Callback receiving an integer result code and a message string.
 */
package qualeren.jointops.addon.lifecycle;

public interface ResultCallback {
    void onResult(int code, String message);
}
