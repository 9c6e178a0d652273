/*
 * Shows the second step of exchanging merchandise for a physical item: a portrait form for the
 * receiver's name, phone and address. findViewsById reads the launching intent (the merchandise as
 * a JSON string, the receiver fields and appId) and finds the inputs. setContentViewsData then
 * fills the inputs and binds the listeners. Pressing OK checks the phone with AccountUtils and
 * checks that the text fields are non-empty. When both pass, submitExchange sends the trimmed
 * values through ExchangeManager, whose outcome goes to ExchangeResultListener. Otherwise an
 * incomplete-information dialog is shown.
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
import android.widget.Toast;

import qualeren.jointops.addon.login.AlertDialogBuilder;
import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.ExchangeManager;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class ConfirmRealEntityExchange2ndActivity extends BaseActivity {

    private MerchandiseInfo merchandiseInfo;
    private final String tag = "ConfirmRealEntityExchange2ndActivity";
    private EditText receiverNameInput;
    EditText receiverPhoneInput;
    private EditText addressInput;
    private ImageView wrongInputFlag;
    private Button okButton;
    TextView tipText;
    String receiverAddress = "";
    String receiverPhone = "";
    String receiverName = "";
    // Hides BaseActivity's appId. This copy comes from the intent's "appId" extra, not from
    // ProxyApi.
    private String appId = "";
    boolean isPhoneValid;
    TextWatcher phoneTextWatcher;
    final int requestCode = 111;
    long lastPhoneEditTime;
    Handler uiHandler;

    // The watcher and handler are built here with a reference to this activity; the fields they
    // touch are package-private for that reason.
    public ConfirmRealEntityExchange2ndActivity() {
        phoneTextWatcher = new PhoneTextWatcher(this);
        uiHandler = new PhoneInputHandler(this);
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
        receiverPhoneInput.addTextChangedListener(phoneTextWatcher);
        wrongInputFlag.setOnClickListener(new ClearInputClickListener(this));
    }

    private void fillFormFromFields() {
        receiverNameInput.setText(receiverName);
        receiverPhoneInput.setText(receiverPhone);
        addressInput.setText(receiverAddress);
    }

    // If parsing fails, merchandiseInfo stays null and the error is only printed. Each receiver
    // field takes its extra as is, so a missing extra turns it from "" into null.
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String merchandiseJsonString = intent.getStringExtra("MerchandiseInfo_jsonString");
        try {
            merchandiseInfo = new MerchandiseInfo(new JSONObject(merchandiseJsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("ConfirmRealEntityExchange2ndActivity", "mMerchandiseInfo == " + merchandiseInfo);
        receiverAddress = intent.getStringExtra("receiverAddress");
        receiverPhone = intent.getStringExtra("receiverPhone");
        receiverName = intent.getStringExtra("receiverName");
        appId = intent.getStringExtra("appId");
    }

    // Checks the network before anything else. The fields are refreshed from the trimmed inputs
    // just before sending, so they hold exactly what was submitted.
    final void submitExchange() {
        Logger.log("ConfirmRealEntityExchange2ndActivity", "goExchange");
        if (!AccountUtils.isNetworkAvailable(this)) {
            Toast.makeText(getPackageContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        ExchangeManager exchangeManager = new ExchangeManager();
        exchangeManager.setCallback(new ExchangeResultListener(this));
        receiverPhone = receiverPhoneInput.getText().toString().trim();
        receiverAddress = addressInput.getText().toString().trim();
        receiverName = receiverNameInput.getText().toString().trim();
        exchangeManager.exchange(this, merchandiseInfo, appId, receiverName, receiverPhone, receiverAddress);
    }

    final void showSuccessDialog() {
        // Records the exchange with status "1" and the item's id and name before the dialog opens;
        // ExchangeFinishCallback handles the dialog's button.
        ExchangeTracker.track(merchandiseInfo.id, "1", merchandiseInfo.name);
        ExchangeTracker.trackEvent("", merchandiseInfo.name);
        Logger.log("ConfirmRealEntityExchange2ndActivity", "showSucDialog");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this, getPackageContext());
        String messages[] = {"", "请耐心等待审核！"};
        String buttons[] = {""};
        alertDialogBuilder.setMessages(messages).setButtons(buttons).setListener(new ExchangeFinishCallback(this)).create().show();
    }

    private void showIncompleteInfoDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this, getPackageContext());
        String messages[] = {"", "保证发货无误先完善资料吧!"};
        String buttons[] = {""};
        alertDialogBuilder.setMessages(messages).setButtons(buttons).create().show();
    }

    // Returns true only when the name and address inputs are both non-empty. Any
    // NullPointerException while reading them gives false.
    private boolean validateInputs() {
        boolean valid = false;
        try {
            String nameText = receiverNameInput.getText().toString();
            String addressText = addressInput.getText().toString();
            if (!TextUtils.isEmpty(receiverNameInput.getText().toString()) && !TextUtils.isEmpty(addressText) && !TextUtils.isEmpty(nameText)) {
                valid = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return valid;
    }

    void showRetryDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this, getPackageContext());
        String messages[] = {"", "重新试一下咯"};
        String buttons[] = {"", ""};
        alertDialogBuilder.setMessages(messages).setButtons(buttons).setListener(new ExchangeCancelCallback(this)).setListener(new RealExchangeRetryCallback(this))
                .create().show();
    }

    public void findViewsById(View rootView) {
        // Runs here so the receiver fields are set before setContentViewsData fills the form,
        // since BaseActivity calls findViewsById first.
        readIntentExtras();
        receiverNameInput = (EditText) findViewById(R.id.et_receiver_name);
        receiverPhoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        addressInput = (EditText) findViewById(R.id.et_address);
        wrongInputFlag = (ImageView) findViewById(R.id.iv_flag_wrong_input);
        okButton = (Button) findViewById(R.id.btn_ok);
        tipText = (TextView) findViewById(R.id.tv_tip);
        rootView.findViewById(R.id.rl_container).setOnTouchListener(new ExchangeOutsideTouchListener(this));
    }

    public int getContentLayoutId() {
        return R.layout.activity_confirm_exchenge_2nd;
    }

    public void initVariables(Intent intent) {
        super.initVariables(intent);
        // requestWindowFeature must come before any content is set; BaseActivity.onCreate calls
        // initVariables before setContentView, which makes this order hold.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // The phone is checked first, so an invalid number shows the incomplete-information
            // dialog without checking the other fields.
            isPhoneValid = AccountUtils.isValidPhone(receiverPhoneInput.getText().toString());
            if (!isPhoneValid) {
                showIncompleteInfoDialog();
            } else if (validateInputs()) {
                submitExchange();
            } else {
                showIncompleteInfoDialog();
            }
        }
    }


    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Gives focus to the OK button rather than to one of the text inputs.
        okButton.requestFocus();
    }

    public void setContentViewsData(View rootView) {
        // The form is filled before the listeners are bound, so prefilling the phone input does
        // not fire phoneTextWatcher.
        fillFormFromFields();
        bindListeners();
    }
}
