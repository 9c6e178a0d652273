/*
 * Feeds the auto-login status back into payment. Status 1 resumes through ProxyApi.continuePay
 * with the saved callback and extras. Status -1 or -3 reports a login-required failure with
 * result_type 3 and result_code 1. Any other status does nothing.
 */
package qualeren.jointops.addon.pay;

import android.os.Bundle;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.LoginStatusCallback;

final class PayLoginCallback implements LoginStatusCallback {
    final LoginCallback callback;
    final Bundle extras;

    PayLoginCallback(LoginCallback callback,Bundle extras) {
		this.callback=callback;
		this.extras=extras;
	}

	@Override
    public void onStatus(int status) {
        if(status==1){
        	ProxyApi.continuePay(this.callback,this.extras);
        }else if(status==-1||status==-3){
        	Bundle bundle = new Bundle();
	        bundle.putInt("result_type", 3);
	        bundle.putInt("result_code", 1);
			bundle.putString("result_data", "请先登录");
			this.callback.onResult(bundle);
        }
    }
}
