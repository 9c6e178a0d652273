/*
 * Confirms an exchange for an item that needs no address entry. It reads the item JSON and any
 * receiver details already carried in the intent, shows the coin balance and item summary, and
 * submits on OK. submitExchange checks the network, then hands the item and receiver fields to a
 * new ExchangeManager whose result goes to ExchangeResultHandler. The class also builds the
 * dialogs used around that flow: a card-style result dialog, a one-button option dialog and a
 * retry-or-back failure dialog.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.ProductInfoFetcher;
import qualeren.jointops.addon.login.AlertDialogBuilder;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.ExchangeManager;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 兑换不需要预先填写地址的商品时，显示的Activity
 * 
 */
@SuppressLint("InflateParams")
public class ConfirmVirtualEntityExchangeActivity extends BaseActivity {
	private final String tag = "ConfirmVirtualEntityExchangeActivity";
	private TextView coinCountView;
	private TextView merchandiseInfoView;
	private Button okButton;

	/**
	 * Builds a dialog from kami_suc_dialog that shows a title, two values and a link. Tapping the
	 * link goes to ExchangeDialogClickListener with the url and dialog, and the close icon goes to
	 * DialogDismissClickListener. Dismissal is reported to ExchangeDismissListener.
	 */
	final void showSuccessDialog(String title, String number, String pwd,
			String url) {
		final Dialog dialog = new Dialog(getPackageContext(),
				R.style.dialog_has_dim_mvp);
		View dialogView = getInflater().inflate(R.layout.kami_suc_dialog, null);
		TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView passwordView = (TextView) dialogView.findViewById(R.id.tv_mima);
		TextView cardNumberView = (TextView) dialogView.findViewById(R.id.tv_kahao);
		// If either value is longer than 14 characters, both views shrink to 12sp. For example, a
		// 15-character number also shrinks the password view.
		if (number.length() > 14 || pwd.length() > 14) {
			cardNumberView.setTextSize(12f);
			passwordView.setTextSize(12f);
		}
		int width = AccountUtils.getScreenWidth(this);
		LinearLayout.LayoutParams cardNumberParams = (LinearLayout.LayoutParams) cardNumberView
				.getLayoutParams();
		// Each value view gets half the screen width through integer arithmetic, so a 1080 px
		// screen gives 540 px.
		cardNumberParams.width = width * 50 / 100;
		cardNumberView.setLayoutParams(cardNumberParams);
		LinearLayout.LayoutParams passwordParams = (LinearLayout.LayoutParams) passwordView
				.getLayoutParams();
		passwordParams.width = width * 50 / 100;
		passwordView.setLayoutParams(passwordParams);
		titleView.setText(title);
		cardNumberView.setText(number);
		passwordView.setText(pwd);

		TextView link = (TextView) dialogView.findViewById(R.id.tv_link);
		link.setText(url);
		link.setOnClickListener(new ExchangeDialogClickListener(this, url, dialog));
		dialogView.findViewById(R.id.iv_close).setOnClickListener(
				new DialogDismissClickListener(this, dialog));
		dialog.setContentView(dialogView);
		dialog.setOnDismissListener(new ExchangeDismissListener(this));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// size the dialog from the screen dimensions
		AccountUtils.updateScreenSize(this);
		int displayHeight = AppConfig.screenHeight;
		int displayWidth = AppConfig.screenWidth;
		// The smaller of the two screen dimensions is used as the width, so the result is the same
		// in either orientation.
		displayWidth = displayHeight < displayWidth ? displayHeight
				: displayWidth;
		WindowManager.LayoutParams lp = window.getAttributes();
		// With a 1080 px width, 1080 / 1.5652173913043477 is about 690, minus 50 gives a 640 px
		// height.
		lp.height = (int) (displayWidth / 1.5652173913043477f) - 50;
		// This subtracts a tenth of the raw screen height, not of the reduced width. On 1080x1920
		// that is 1080 - 192 = 888 px.
		lp.width = (int) (displayWidth - displayHeight * .1f);

		window.setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	MerchandiseInfo merchandiseInfo;

	private void bindListeners() {
		okButton.setOnClickListener(this);
	}

	TextView descView;

	private void fillMerchandiseInfo() {
		if (merchandiseInfo != null) {
			String merchandiseInfoString = "商品：" + merchandiseInfo.name + "\n"
					+ "类型：" + merchandiseInfo.getTypeName() + "\n" + "消耗金币："
					+ merchandiseInfo.coinCost;
			merchandiseInfoView.setText(merchandiseInfoString);
			// When the description is empty the view is hidden completely, so it takes no layout
			// space.
			if (TextUtils.isEmpty(merchandiseInfo.description)) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setText(merchandiseInfo.description);
				descView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String merchandiseJsonString = intent
					.getStringExtra("MerchandiseInfo_jsonString");
			try {
				merchandiseInfo = new MerchandiseInfo(new JSONObject(
						merchandiseJsonString));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Logger.debug(tag, "mMerchandiseInfo == " + merchandiseInfo);
			// getStringExtra returns null when an extra is absent, so these fields can end up null
			// despite their empty initial values. They are passed to exchange as they are.
			receiverAddress = intent.getStringExtra("receiverAddress");
			receiverPhone = intent.getStringExtra("receiverPhone");
			receiverName = intent.getStringExtra("receiverName");
			appId = intent.getStringExtra("appId");
		}

	}

	private String receiverAddress = "", receiverPhone = "", receiverName = "",
			appId = "";

	@Override
	public void findViewsById(View rootView) {
		parseIntent();
		coinCountView = (TextView) rootView.findViewById(R.id.tv_my_coin_count_0);
		AccountUtils.animateNumber(this,
				coinCountView, Integer.parseInt(AppConfig.userExtraInfo.coinBalance), 1000, 0);
		merchandiseInfoView = (TextView) rootView
				.findViewById(R.id.tv_merchandise_info);
		okButton = (Button) rootView.findViewById(R.id.btn_ok);
		descView = (TextView) rootView.findViewById(R.id.tv_desc);

		// The fetch is started before fillMerchandiseInfo and reads merchandiseInfo.id, so the
		// intent JSON must have parsed for this line to run.
		ProductInfoFetcher.getInstance().fetchProductInfo(merchandiseInfo.id,
				new VirtualExchangeProductListener(this));
		fillMerchandiseInfo();
		bindListeners();
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_confirm_virtual_exchenge;
	}

	@Override
	public void initVariables(Intent intent) {
		super.initVariables(intent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			submitExchange();
			break;
		default:
			break;
		}
	}

	/**
	 * A first network check shows a toast and returns. The callback is set before exchange is
	 * called so the result has a receiver.
	 */
	final void submitExchange() {

		if (!AccountUtils.isNetworkAvailable(this)) {
			Toast.makeText(getPackageContext(), "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		ExchangeManager exchangeManager = new ExchangeManager();
		exchangeManager.setCallback(new ExchangeResultHandler(this));
		// Repeats the network check. The failure dialog appears only if connectivity is lost
		// between the two checks.
		if (AccountUtils.isNetworkAvailable(this)) {
			exchangeManager.exchange(this, merchandiseInfo, appId, receiverName,
					receiverPhone, receiverAddress);
		} else {
			showSubmitFailedDialog();
		}
	}

	/**
	 * Shows a single message with one button. The plain click listener is wrapped in
	 * ClickCallbackAdapter to fit the builder's callback.
	 */
	protected void showOptionDialog(String buttonText, String message,
			View.OnClickListener listener) {
		new AlertDialogBuilder(this, getPackageContext())
				.setMessages(new String[] { message }).setButtons(new String[] { buttonText })
				.setCallback(new ClickCallbackAdapter(this, listener)).create().show();
	}

	/**
	 * Offers retry and back, and the choice goes to VirtualExchangeRetryCallback.
	 */
	void showSubmitFailedDialog() {
		new AlertDialogBuilder(this, getPackageContext())
				.setMessages(new String[] { "提交失败", "重新试一下哟" })
				.setButtons(new String[] { "重试", "返回" })
				.setCallback(new VirtualExchangeRetryCallback(this)).create().show();
	}

	@Override
	public void setContentViewsData(View rootView) {
	}
}
