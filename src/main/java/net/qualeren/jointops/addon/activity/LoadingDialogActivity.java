/*
 * Shows a dialog-themed loading screen with text from the dialog_show_text extra and a spinning
 * image. On each resume it posts an empty message to LoadingHandler after dialog_show_time
 * milliseconds. The back key is ignored. Pending messages are cleared when resources are released.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.qualeren.jointops.addon.R;

public class LoadingDialogActivity extends BaseActivity {

	private String dialogText = null;

	@Override
	public boolean isDialogTheme() {
		return true;
	}

	@Override
	public void findViewsById(View rootView) {
		TextView textView = (TextView) rootView.findViewById(R.id.textview);
		textView.setText(dialogText);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
		this.startLoadingAnimation(imageView);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.creating_invisiable;
	}

	@Override
	public void initVariables(Intent intent) {
		super.initVariables(intent);
		dialogText = intentExtras.getString("dialog_show_text");
		handleReturn = intentExtras.getBoolean("dialog_handle_return");
	}

	boolean handleReturn = false;

	/**
	 * Left empty so the back key cannot close this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@SuppressLint("HandlerLeak")
	private Handler dismissHandler = new LoadingHandler(this);

	@Override
	public void setContentViewsData(View rootView) {
	}

	@Override
	public void releaseResources() {

		dismissHandler.removeCallbacksAndMessages(null);
		dismissHandler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Bundle.getLong returns 0 when the extra is missing, so the message is then sent at once.
		// Each resume schedules another message.
		long millis = intentExtras.getLong("dialog_show_time");
		dismissHandler.sendEmptyMessageDelayed(0, millis);
	}
}
