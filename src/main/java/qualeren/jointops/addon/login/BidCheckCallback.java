/*
 * Handles the check that runs before a bind code is sent to a phone number. Code 0 means the
 * number is already bound, -1 means it is free, and anything else is reported as a network error.
 */
package qualeren.jointops.addon.login;

import android.widget.Toast;

import net.qualeren.jointops.addon.common.ResultListener;

class BidCheckCallback implements ResultListener{
    final LoginDialogManager panel;
    final String bid;
    final String phoneNumber;

    BidCheckCallback(LoginDialogManager panel, String bid, String phoneNumber){
        this.panel=panel;this.bid=bid;this.phoneNumber=phoneNumber;
    }
    @Override
    public void onResult(int what, String result){
        panel.dismissLoading();
        switch(what){
            case 0:
                // In the already-bound case the ID field is emptied and made editable, so the user
                // can enter a different one.
                panel.phoneRegView.getBidEt().clearText();
                panel.phoneRegView.getBidEt().setEditable(true);
                Toast.makeText(panel.activity, "该手机号码已经被绑定", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                panel.phoneRegView.setBid(bid);
                panel.sendBindCode(phoneNumber);
                break;
            default:
                Toast.makeText(panel.activity, "网络异常", Toast.LENGTH_SHORT).show();
                break;
		}
    }
}
