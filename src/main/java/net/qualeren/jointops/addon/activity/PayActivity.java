/*
 * Hosts a payment web page. initVariables either reuses a currentUrl extra or builds a pay.php URL
 * from the order extras, the logged-in uid and device details, then records the order start for
 * tracking. Cookies are synced before each load. Back steps through web history and then opens
 * PayExitActivity, whose result finishes this screen with a callback code. randomKey is generated
 * once per instance and passed to ExchangeTracker as the order key, both when the order starts and
 * when recordSuccess reports a payment.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import qualeren.jointops.addon.data.DeviceInfo;
import qualeren.jointops.addon.login.PopupMenu;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.session.LoginManager;
import qualeren.jointops.addon.stats.ExchangeTracker;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.CookieUtil;
import net.qualeren.jointops.addon.common.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 * 
 */
public class PayActivity extends BaseWebActivity {

	String previousUrl = "";
	String fallbackUrl = "";
	boolean isFirstLoad = true;
	boolean isLoading = false;
	boolean retried = false;
	String payResultMessage = null;
	/**
	 * Created when the instance is constructed, so the same key identifies this order in
	 * trackOrder and in the later trackPayment calls.
	 */
	private String randomKey = getRandomPwd();
	boolean hasLoaded = false;
	public boolean callbackReceived;
	boolean isReleased = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new PayHandler(this);

	private WebViewClient webViewClient = new PayWebViewClient(this);

	/**
	 * Builds a 32-character string one character per loop. Each character is a random int reduced
	 * mod 10 and offset by 48, the code of '0', so values 0..9 become the digit characters.
	 */
	public static String getRandomPwd() {
		String pwd = "";
		Random random = new SecureRandom();
		do {
			pwd += Character.toString((char) (Math.abs(random.nextInt()) % 10 + 48));
		} while (pwd.length() < 32);
		return pwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	String loadedUrl, orderUrl;

	@Override
	public int getContentLayoutId() {
		return R.layout.pay;
	}

	@Override
	public void findViewsById(View rootView) {
		webView = (WebView) rootView.findViewById(R.id.webView);
	}

	@Override
	protected Object createJsInterface() {
		return new PayJsInterface(this);
	};

	@Override
	protected void onTitleRightClick() {
		PopupMenu.showPopup(getContainerActivity(), getPackageContext(), getInflater(),
				getTitleRightIcon()).setOnItemClickListener(new PayItemClickListener(this));
	};

	@Override
	protected WebViewClient createWebViewClient() {
		return webViewClient;
	};

	@Override
	protected void onBeforeLoadUrl(String url) {
		// Exceptions from the cookie sync are swallowed so the page load still proceeds.
		try {
			CookieUtil.syncCookies(this, url, HttpHelper.getCookies());
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the close and finish flags from the returned data. If close is set with finish,
		// the result is reported with code 0 and payResultMessage. If close is set without finish,
		// it is reported with code 2 and the cancel message. Without close, nothing happens.
		if (requestCode == 0 && resultCode == 0) {
			if (data != null) {
				boolean close = data.getBooleanExtra("close", false);
				boolean finish = data.getBooleanExtra("finish", false);
				if (close == true) {
					if (finish == true) {
						finishWithCallback(0, 16, payResultMessage);
					} else {
						finishWithCallback(2, 16, "支付取消");
					}
					finish();
				}
			}

		} else if (requestCode == 65670) {
			// Calls the page's msgCallBackUnsure JavaScript function.
			webView.loadUrl("javascript:msgCallBackUnsure()");
		} else if (requestCode == 4230) {

		} else if (requestCode == 390) {
			// On RESULT_OK it shows the left icon, marks the retry, clears isLoading and reloads
			// fallbackUrl as the new content URL.
			if (resultCode == RESULT_OK) {
				super.setLeftIconVisibility(View.VISIBLE);
				this.retried = true;
				isLoading = false;
				contentUrl = fallbackUrl;
				webView.loadUrl(contentUrl);
			}
		}
	}

	@Override
	protected void onTitleLeftClick() {
		openExitActivity();
	}

	/**
	 * Back moves through the WebView history first, and only opens the exit screen when there is
	 * no page left to go back to.
	 */
	private void goBackOrExit() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			openExitActivity();
		}
	}

	private void openExitActivity() {
		// Marks the order finished when the page reached the orderResult action or a result
		// message exists. onActivityResult later reads this as the finish extra.
		if (contentUrl.contains("action=orderResult") || !TextUtils.isEmpty(payResultMessage)) {
			intentExtras.putBoolean("finish", true);
		}
		// The trailing 0 matches the requestCode value that onActivityResult tests for.
		LoginManager.startActivityWithBundle(this, PayExitActivity.class, intentExtras, 0);
	}

	@Override
	public void setTitleRelativeView(Intent intent, View rootView) {
		super.setTitleRelativeView(intent, rootView);
		setTitleText("支付平台");
		setRightIconVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		goBackOrExit();
	}

	@Override
	public void initVariables(Intent intent) {
		super.initVariables(intent);
		// A non-empty currentUrl skips building the URL entirely, but reportPayStart still runs.
		contentUrl = intentExtras.getString("currentUrl");
		if (TextUtils.isEmpty(contentUrl)) {
			HashMap<String, String> params = new HashMap<>();
			params.put("appId", ProxyApi.getAppId());
			String oriOrderId = intentExtras.getString("thirdOrderId");
			String sign = intentExtras.getString("sign");
			String time = intentExtras.getString("time");
			// A third-party order id without a sign fails at once with code 1, and no URL is
			// built.
			if (!TextUtils.isEmpty(oriOrderId)) {
				if (TextUtils.isEmpty(sign)) {
					Log.e("PayActivity", "sign Error (Empty)!");
					finishWithCallback(1, 16, "参数错误");
					this.finish();
					return;
				} else {
					params.put("thirdOrderId", oriOrderId);
					params.put("sign", sign);
				}
			}

			String goodsThumb = intentExtras.getString("goodsThumb");

			if (TextUtils.isEmpty(goodsThumb)) {
				params.put("goodsThumb", "logo");
			} else {
				// A missing thumbnail is sent as the literal "logo".
				params.put("goodsThumb", URLEncoder.encode(goodsThumb));
			}
			String payUserId = intentExtras.getString("user");
			Log.i("PayActivity", "pay userId:" + payUserId);
			if (!TextUtils.isEmpty(payUserId)) {
				params.put("user", URLEncoder.encode(payUserId));
			}
			params.put("time", time);
			params.put("product", intentExtras.getString("product"));
			params.put("productName", URLEncoder.encode(intentExtras.getString("productName")));
			params.put("product_description",
					URLEncoder.encode(intentExtras.getString("product_description")));
			params.put("price", intentExtras.getString("price"));
			params.put("num", intentExtras.getString("num"));
			params.put("final_price", intentExtras.getString("final_price"));
			// Without a logged-in user the screen closes with code 1 before the uid is read.
			if (AppConfig.userInfo == null) {
				finishWithCallback(1, 16, "请先登录");
				this.finish();
				return;
			}
			params.put("uid", AppConfig.userInfo.uid);
			params.put("server", URLEncoder.encode(intentExtras.getString("server")));
			params.put("serverName", URLEncoder.encode(intentExtras.getString("serverName")));
			params.put("ext", URLEncoder.encode(intentExtras.getString("ext")));

			params.put("action", "pay");
			params.put("payCenter", "1");
			params.put("deviceId", DeviceInfo.getDeviceId(getApplicationContext()));
			params.put("operator", DeviceInfo.getOperator(getApplicationContext()));
			contentUrl = appendParams("http://m.gamecenter.example/mobile/apps/pay.php", params);

		}
		// Runs for both built and supplied URLs. loadedUrl keeps the starting address.
		reportPayStart();
		loadedUrl = contentUrl;
	}

	private void reportPayStart() {
		HashMap<String, Object> attrBody = new HashMap<String, Object>();
		// Prices arrive as strings in the smallest currency unit and are divided by 100, so "600"
		// is reported as 6.0. Any parse failure resets all three values, giving -1.0 and num 1.
		double finalPrice = -100, price = -100;
		int num = 1;
		try {
			finalPrice = Double.parseDouble(intentExtras.getString("final_price"));
			price = Double.parseDouble(intentExtras.getString("price"));
			num = Integer.parseInt(intentExtras.getString("num"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			finalPrice = -100;
			price = -100;
			num = 1;
		}
		attrBody.put("price", price / 100.0);
		attrBody.put("num", num);
		attrBody.put("final_price", finalPrice / 100.0);
		ExchangeTracker.trackOrder(randomKey,
				intentExtras.getString("productName"), finalPrice / 100.0,
				"CNY", num, "\u624b\u6e38SDK");
		ExchangeTracker.trackEvent("发出支付请求-手游",
				attrBody);
	}

	@Override
	public void releaseResources() {
		// The released flag is set before the superclass cleanup. Then every pending handler
		// message is removed, since a null token matches all of them.
		isReleased = true;
		super.releaseResources();
		handler.removeCallbacksAndMessages(null);
	}

	void handleEvent(Object object) {

	}

	public void recordFirstPay() {
		// The flag is written only once. commit writes synchronously.
		SharedPreferences sp = getSharedPreferences(getPackageName(), 0);
		if (!sp.getBoolean("FIRST_PAY_SUCCESS", false)) {
			sp.edit().putBoolean("FIRST_PAY_SUCCESS", true).commit();
		}
	}

	public void recordSuccess(String extra) {
		HashMap<String, Object> attrBody = new HashMap<String, Object>();
		double finalPrice = -100, price = -100;
		int num = 1;
		try {
			finalPrice = Double.parseDouble(intentExtras.getString("final_price"));
			price = Double.parseDouble(intentExtras.getString("price"));
			num = Integer.parseInt(intentExtras.getString("num"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			price = -100;
			finalPrice = -100;
			num = 1;
		}
		attrBody.put("price", price / 100.0);
		attrBody.put("num", num);
		attrBody.put("final_price", finalPrice / 100.0);
		// With no extra, the outcome depends on callbackReceived. If it is set, a success event
		// with a format-error reason is sent along with trackPayment. If not, only a failure event
		// is sent.
		if (TextUtils.isEmpty(extra)) {
			String resultMessage;
			if (callbackReceived) {
				resultMessage = "渠道原因-返回数据格式异常";
				attrBody.put("reson", resultMessage);
				attrBody.put("payType", "UnKnown");
				ExchangeTracker.trackEvent("支付成功-手游", attrBody);
				ExchangeTracker.trackPayment(randomKey);
			} else {
				resultMessage = "渠道原因-返回数据空";
				attrBody.put("reson", resultMessage);
				attrBody.put("payType", "UnKnown");
				ExchangeTracker.trackEvent("支付失败-手游", attrBody);
			}
			return;
		}
		// A non-empty extra must be JSON. A missing payType becomes UnKnown, and the
		// channel-specific event is sent before payType is put into attrBody.
		try {
			JSONObject obj = new JSONObject(extra);
			String payType = obj.optString("payType");
			if (TextUtils.isEmpty(payType)) {
				payType = "UnKnown";
			}
			ExchangeTracker.trackPayment(randomKey);
			ExchangeTracker.trackEvent("支付成功-渠道-" + payType + "-手游", attrBody);
			attrBody.put("payType", payType);
			ExchangeTracker.trackEvent("支付成功-手游", attrBody);
		} catch (JSONException e) {
			// Malformed JSON still logs a success event with a format-error reason, but this
			// branch does not call trackPayment.
			e.printStackTrace();
			attrBody.put("reson", "渠道原因-返回数据格式异常");
			attrBody.put("payType", "UnKnown");
			ExchangeTracker.trackEvent("支付成功-手游", attrBody);
		}
	}
}
