package qualeren.jointops.addon.login;

/**
 * Runs when the confirming (first) button of an AlertDialogBuilder dialog is pressed.
 */
public interface DialogConfirmListener {
    void onConfirm();
}
