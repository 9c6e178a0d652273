/*
 * Handles the phone-binding dialog's outcome during payment. Status 0 starts the pay activity with
 * the saved callback and extras. Any non-empty result text is toasted on the application context,
 * whatever the status.
 */
package qualeren.jointops.addon.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import net.qualeren.jointops.addon.LoginCallback;
import qualeren.jointops.addon.lifecycle.ResultCallback;

final class PayVerifyCallback implements ResultCallback {
	final LoginCallback callback;
	final Bundle extras;

	PayVerifyCallback(LoginCallback callback, Bundle extras) {
		this.callback = callback;
		this.extras = extras;
	}

	@Override
    public void onResult(int status,String result) {
        if(status==0){
        	
        	ProxyApi.startPayActivity(this.callback, this.extras);
        }
        if (!TextUtils.isEmpty(result)) {
			Toast.makeText(ProxyApi.appContext, result, Toast.LENGTH_SHORT).show();
		}
    }
}
