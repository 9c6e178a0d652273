/*
 * Shows a merchandise item that needs a delivery address and collects the receiver's name, phone
 * and address before handing off to a second confirmation screen. The item arrives as a JSON
 * string extra. findViewsById drives setup: it parses that extra, binds the views, prefills them
 * from saved preferences, attaches listeners and starts a product-info fetch. Pressing OK checks
 * the phone, then checks that all three fields are non-empty. On success it forwards the untrimmed
 * field values, the item JSON and the app id to ConfirmRealEntityExchange2ndActivity and finishes
 * itself.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.ProductInfoFetcher;
import qualeren.jointops.addon.login.AlertDialogBuilder;
import qualeren.jointops.addon.pay.ProxyApi;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 兑换需要填写地址的商品时，显示的Activity，中转页
 * 
 */
@SuppressLint("InflateParams")
public class ConfirmRealEntityExchangeActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = "ConfirmRealEntityExchangeActivity";
	private TextView coinCountView;
	private TextView merchandiseInfoView;
	private EditText receiverNameInput;
	EditText receiverPhoneInput;
	private EditText addressInput;
	private ImageView wrongInputFlag;
	private Button okButton;
	TextWatcher textWatcher = new PhoneTextWatcher(this);
	TextView tipView;
	TextView loginTipView;
	final int requestCode = 111;

	Handler handler = new RealExchangePhoneHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	private MerchandiseInfo merchandiseInfo;
	/**
	 * Stays empty if the intent JSON fails to parse, and that empty id is what findViewsById
	 * passes to the product fetch.
	 */
	private String merchandiseId = "";

	/**
	 * Runs after fillViews, so prefilling the phone field with setText happens before the text
	 * watcher is attached and does not trigger it.
	 */
	private void bindListeners() {
		okButton.setOnClickListener(this);
		receiverPhoneInput.addTextChangedListener(textWatcher);
		wrongInputFlag.setOnClickListener(new RealExchangeClearListener(this));
	}


	/**
	 * The summary text and description are set only when the item parsed. The receiver fields are
	 * always filled from the last_receiver_* preferences, which default to empty, so a first
	 * exchange shows blank inputs.
	 */
	private void fillViews() {
		if (merchandiseInfo != null) {
			String merchandiseInfoString = "商品：" + merchandiseInfo.name + "\n"
					+ "类型：" + merchandiseInfo.getTypeName() + "\n" + "消耗金币："
					+ merchandiseInfo.coinCost;
			merchandiseInfoView.setText(merchandiseInfoString);
			loginTipView.setText(merchandiseInfo.description);
		}
		String phone = AccountUtils.getPrefString(this, "last_receiver_phone", "");
		String name = AccountUtils.getPrefString(this, "last_receiver_name", "");
		String address = AccountUtils.getPrefString(this, "last_receiver_address",
				"");
		receiverNameInput.setText(name);
		addressInput.setText(address);
		receiverPhoneInput.setText(phone);
	}

	/**
	 * A JSON failure is only printed, which leaves merchandiseInfo null and merchandiseId empty.
	 * Later steps must tolerate that state.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String merchandiseJsonString = intent
					.getStringExtra("MerchandiseInfo_jsonString");
			try {
				merchandiseInfo = new MerchandiseInfo(new JSONObject(
						merchandiseJsonString));
				merchandiseId = merchandiseInfo.id;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Logger.debug(tag, "mMerchandiseInfo == " + merchandiseInfo);
		}

	}

	/**
	 * Used both for an invalid phone and for an empty field, so the user sees the same message in
	 * either case.
	 */
	private void showIncompleteInfoDialog() {
		new AlertDialogBuilder(
				this,
				ConfirmRealEntityExchangeActivity.this.getPackageContext())
				.setButtons(new String[] { "返回" })
				.setMessages(new String[] {"资料未完善","保证发货无误先完善资料吧!"}).create()
				.show();
	}

	boolean phoneValid;

	@Override
	public void findViewsById(View rootView) {
		Logger.info(tag, "findViewsById");
		// Must run before fillViews and the product fetch, because both read merchandiseInfo or
		// merchandiseId set here.
		parseIntent();
		rootView.findViewById(R.id.rl_exchange_container).setOnTouchListener(
				touchListener);
		coinCountView = (TextView) rootView.findViewById(R.id.tv_my_coin_count);
		coinCountView.setOnTouchListener(touchListener);
		// The coin balance is kept as a string and parsed with Integer.parseInt here, so it must
		// hold a plain decimal integer.
		AccountUtils.animateNumber(this,
				coinCountView, Integer.parseInt(AppConfig.userExtraInfo.coinBalance), 1000, 0);
		merchandiseInfoView = (TextView) rootView
				.findViewById(R.id.tv_merchandise_info);
		merchandiseInfoView.setOnTouchListener(touchListener);
		receiverNameInput = (EditText) rootView
				.findViewById(R.id.et_receiver_name);
		receiverPhoneInput = (EditText) rootView
				.findViewById(R.id.et_receiver_phone);
		addressInput = (EditText) rootView.findViewById(R.id.et_address);
		wrongInputFlag = (ImageView) rootView
				.findViewById(R.id.iv_flag_wrong_input);
		okButton = (Button) rootView.findViewById(R.id.btn_ok);
		tipView = (TextView) rootView.findViewById(R.id.tv_tip);
		loginTipView = (TextView) rootView
				.findViewById(R.id.tv_tip_login_to_see_exchange);
		fillViews();

		bindListeners();
		ProductInfoFetcher.getInstance().fetchProductInfo(merchandiseId,
				new RealExchangeProductListener(this));

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_confirm_exchenge;
	}

	long lastPhoneEditTime;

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
			// The phone is tested untrimmed and before the emptiness check. A number with
			// surrounding spaces is judged by AccountUtils.isPhoneNumber as typed.
			String text = receiverPhoneInput.getText().toString();
			phoneValid = AccountUtils.isPhoneNumber(text);
			if (!phoneValid) {
				showIncompleteInfoDialog();
				return;
			}
			if (isFormValid()) {
				submitExchange();
			} else {
				showIncompleteInfoDialog();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the raw field text rather than the trimmed text used in isFormValid. It calls finish
	 * so that going back from the next screen does not return here.
	 */
	private void submitExchange() {
		String phone = receiverPhoneInput.getText().toString();
		String address = addressInput.getText().toString();
		String name = receiverNameInput.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("MerchandiseInfo_jsonString",
				merchandiseInfo.jsonString);
		intent.putExtra("receiverAddress", address);
		intent.putExtra("receiverPhone", phone);
		intent.putExtra("receiverName", name);
		intent.putExtra("appId", ProxyApi.getAppIdString());
		ProxyApi.startContainerActivity(
				ConfirmRealEntityExchange2ndActivity.class.getName(), intent);
		finish();
	}

	/**
	 * Fields are trimmed before the emptiness test, so a name of "  " counts as empty and returns
	 * false. If a NullPointerException is caught, the result stays false.
	 */
	private boolean isFormValid() {
		boolean formValid = false;
		try {
			String phone = receiverPhoneInput.getText().toString().trim();
			String address = addressInput.getText().toString().trim();
			String name = receiverNameInput.getText().toString().trim();
			formValid = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)
					&& !TextUtils.isEmpty(phone);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return formValid;
	}

	@Override
	public void setContentViewsData(View rootView) {
	}

	private View.OnTouchListener touchListener = new RealExchangeTouchListener(this);
}
