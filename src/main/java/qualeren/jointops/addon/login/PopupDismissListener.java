/*
 * Sets PopupMenu's static popup reference to null once the window is dismissed.
 */
package qualeren.jointops.addon.login;

import android.widget.PopupWindow;

final
class PopupDismissListener implements PopupWindow.OnDismissListener{
    @Override
    public void onDismiss(){
        PopupMenu.popup = null;
    }
}
