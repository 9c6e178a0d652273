/*
 * Turns the outcome of an exchange request into dialogs on ConfirmVirtualEntityExchangeActivity. A
 * transport error shows the submit-failed dialog. A reply with code "0" is branched on its numeric
 * type, and any other code shows an option dialog with the reply's error message. Types 1 and 3
 * first record the exchange and an event through ExchangeTracker, using the item id and price from
 * the activity's merchandiseInfo; type 2 only shows the server message. Each close listener is
 * given this handler.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.data.Logger;

import net.qualeren.jointops.addon.common.ExchangeListener;
import net.qualeren.jointops.addon.entity.ExchangeReturnedData;

class ExchangeResultHandler implements ExchangeListener
{

	final ConfirmVirtualEntityExchangeActivity activity;

	ExchangeResultHandler(ConfirmVirtualEntityExchangeActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onError(String error)
	{
		activity.showSubmitFailedDialog();
	}
	
	@Override
	public void onSuccess(ExchangeReturnedData data)
	{
		int type;
        
        // Putting the literal first means a null code does not throw and takes the failure branch.
        if ("0".equals(data.code))
        {
            	Logger.log("ConfirmVirtualEntityExchangeActivity", "");
            	// parseInt throws NumberFormatException on a null or non-numeric type. A numeric
            	// type other than 1, 2 or 3 shows no dialog.
            	type = Integer.parseInt(data.type);
                if (type == 1)
                {
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "exchange 1 !");       	
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "intem info:"+activity.merchandiseInfo.toString());                	
                    ExchangeTracker.recordExchange(activity.merchandiseInfo.itemId, "1", activity.merchandiseInfo.price);
                    ExchangeTracker.recordEvent("", activity.merchandiseInfo.price);
                    activity.showOptionDialog("", "", new ExchangeSuccessCloseListener(this));                    
                }
                else if (type == 2)
                {
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "exchange 2 !");        	
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "intem info:"+activity.merchandiseInfo.toString());                   
                    activity.showOptionDialog("", data.message, new ExchangeMessageCloseListener(this));
                }
                else if (type == 3)
                {
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "exchange 3 !");       	
                	Logger.log("ConfirmVirtualEntityExchangeActivity", "intem info:"+activity.merchandiseInfo.toString());                	
                    ExchangeTracker.recordExchange(activity.merchandiseInfo.itemId, "1", activity.merchandiseInfo.price);
                    ExchangeTracker.recordEvent("", activity.merchandiseInfo.price);
                    // Type 3 shows the card number, card password and notice from the reply in a
                    // success dialog.
                    activity.showSuccessDialog("", data.cardNo,data.cardPassword,data.notice);
                }
        }
        else
        {
            	activity.showOptionDialog("", data.errorMessage(), new ExchangeFailureCloseListener(this));
        }
	}
	
}
