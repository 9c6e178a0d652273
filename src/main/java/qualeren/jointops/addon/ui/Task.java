package qualeren.jointops.addon.ui;

/**
 * A piece of work a dialog runs when one of its buttons is pressed.
 */
public interface Task {
    void run();
}
