/*
 * Parses a registration response. On result type 1 with JSON code "0" it passes the account and
 * password back in a map; any other code, a parse error or result type -1 gives the callback null
 * and shows a toast.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

final class RegisterResponseHandler implements ResponseCallback {
	final Context context;
final String account;
final String password;
final UserDataCallback callback;
RegisterResponseHandler(String account, String password,
Context context, UserDataCallback callback) {
this.account = account;
this.password = password;
this.context = context;
this.callback = callback;
}
@Override
public void onResult(int resultType, String result) {
// Result types other than 1 and -1 leave the callback uncalled.
if (resultType == 1) {
try {
JSONObject json = new JSONObject(result);
String status = json.optString("code");
// optString reads code as text, so a numeric 0 in the JSON also matches "0".
if ("0".equals(status)) {
HashMap data = new HashMap();
data.put("account", account);
data.put("password", password);
String codeDesc = "";
Toast.makeText(context, codeDesc, Toast.LENGTH_SHORT).show();
callback.onData(data);
} else {
status = json.optString("msg");
if (TextUtils.isEmpty(status)) {
status = "";
} else if ("auth error".equals(status)) {
status = "";
}
callback.onData(null);
Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
}
} catch (Exception e) {
// A malformed body lands here: the callback gets null.
e.printStackTrace();
callback.onData(null);
Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
}
} else if (resultType == -1) {
callback.onData(null);
Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
}
}
}
