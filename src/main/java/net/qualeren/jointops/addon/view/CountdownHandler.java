/*
 * Takes the remaining seconds from each message's what code and shows it on PhoneRegView's
 * send-code button; at zero it stops the timer task, re-enables and recolours the button and
 * restores its label.
 */
package net.qualeren.jointops.addon.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final PhoneRegView outer;

    CountdownHandler(PhoneRegView phoneRegView) {
        super();
        this.outer = phoneRegView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int second = message.what;
        this.outer.sendCodeButton.setText(String.valueOf(message.what));
        if(second == 0) {
            this.outer.countdownTask.cancel();
            this.outer.countdownTask = null;
            this.outer.sendCodeButton.setEnabled(true);
            this.outer.sendCodeButton.setTextColor(0xfffec200);
            this.outer.sendCodeButton.setText("验证码");
            // Drops any tick messages still queued before the handler reference is cleared, so no
            // late count overwrites the restored label.
            this.outer.countdownHandler.removeCallbacksAndMessages(null);
            this.outer.countdownHandler = null;
        }
    }
}
