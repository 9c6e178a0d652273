/*
 * Completes a successful exchange by showing the success dialog and storing the receiver's phone,
 * address and name from the confirmation screen.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.AccountUtils;

class ExchangeSaveTask implements Runnable {

    final ExchangeResultListener owner;

    ExchangeSaveTask(ExchangeResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showSuccessDialog();
        // The values go under fixed last_receiver keys, so each success overwrites what the
        // previous one stored.
        AccountUtils.saveString(owner.activity, "last_receiver_phone", owner.activity.receiverPhone);
        AccountUtils.saveString(owner.activity, "last_receiver_address", owner.activity.receiverAddress);
        AccountUtils.saveString(owner.activity, "last_receiver_name", owner.activity.receiverName);
    }
}
