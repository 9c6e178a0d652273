package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogConfirmListener;

/**
 * Confirming submits the exchange.
 */
class ExchangeAddressCallback implements DialogConfirmListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    ExchangeAddressCallback(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitExchange();
    }
}
