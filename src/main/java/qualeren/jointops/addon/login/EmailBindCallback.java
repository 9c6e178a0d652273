/*
 * Receives the result of checking whether an email account is bound and reopens the quick login
 * dialog with the same credentials. The last argument is true only when the check returns 0. It
 * behaves like BidBindCallback, except that the loading indicator is dismissed before logging.
 */
package qualeren.jointops.addon.login;

import android.util.Log;

import net.qualeren.jointops.addon.common.ResultListener;

class EmailBindCallback implements ResultListener{
    final LoginClickListener owner;
    final String userName;
    final String password;

    EmailBindCallback(LoginClickListener owner, String userName, String password){
        this.owner=owner;this.userName=userName;this.password=password;
    }

    @Override
    public void onResult(int what, String result){
        owner.panel.dismissLoading();
        Log.i("MyDialog", "check email bind:" + what);
        if(what == 0){
            owner.panel.showQuickLoginDialog(owner.account, userName, password, false, true);
        }else{
            owner.panel.showQuickLoginDialog(owner.account, userName, password, false, false);
        }
    }
}
