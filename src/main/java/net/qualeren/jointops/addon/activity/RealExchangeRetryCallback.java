/*
 * Dialog-confirm listener bound to one ConfirmRealEntityExchange2ndActivity; each confirm calls
 * submitExchange once, so a second confirm submits a second time.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogConfirmListener;

/**
 * Confirming submits the exchange.
 */
class RealExchangeRetryCallback implements DialogConfirmListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    RealExchangeRetryCallback(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitExchange();
    }
}
