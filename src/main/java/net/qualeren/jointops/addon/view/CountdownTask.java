/*
 * On each timer tick, sends PhoneRegView's current countdownSeconds to its countdownHandler and
 * then decrements it, giving n, n-1, … 0.
 */
package net.qualeren.jointops.addon.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PhoneRegView outer;

    CountdownTask(PhoneRegView phoneRegView) {
        super();
        this.outer = phoneRegView;
    }

    @Override
    public void run() {
        this.outer.countdownHandler.sendEmptyMessage(this.outer.countdownSeconds);
        this.outer.countdownSeconds--;
    }
}
