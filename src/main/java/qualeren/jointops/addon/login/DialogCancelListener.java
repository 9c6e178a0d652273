package qualeren.jointops.addon.login;

/**
 * Runs when an AlertDialogBuilder dialog is cancelled: its second button or the back key.
 */
public interface DialogCancelListener {
    void onCancel();
}
