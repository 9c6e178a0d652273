/*
 * Dismisses the quick-registration dialog only when an animation ends, so the dialog stays on
 * screen while its exit animation plays; start and repeat events are ignored.
 */
package qualeren.jointops.addon.login;

import android.view.animation.Animation;

class DialogDismissListener implements Animation.AnimationListener {

    final LoginDialogManager dialog;

    DialogDismissListener(LoginDialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.quickRegDialog.dismiss();
    }
}
