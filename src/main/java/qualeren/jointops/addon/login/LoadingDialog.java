/*
 * Keeps at most one loading dialog for the whole process in a static field. show either updates
 * the dialog already on screen or builds a new one from the creating layout with a spinning image.
 * dismissLoading closes it and clears the reference, and both rely on isShowing.
 */
package qualeren.jointops.addon.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import net.qualeren.jointops.addon.R;

public class LoadingDialog{
	protected static AlertDialog dialog = null;
	protected static AlertDialog fallbackDialog = null;

	public static void dismissLoading(){
		if(isShowing()){
			// The reference is dropped only after a dismiss; a dialog that is not showing keeps
			// its reference until the next show replaces it.
			dialog.dismiss();
			dialog = null;
		}
	}

	@SuppressLint("InflateParams")
	public static void show(Context packageContext, Context ctx, boolean clickDismiss, String message){
		// Reuses the visible dialog: only its cancelable flag and, when the message is non-empty,
		// its text change, so repeated calls never stack dialogs.
		if(isShowing()){
			dialog.setCancelable(clickDismiss);
			setMessage(message);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
		.setCancelable(clickDismiss);
		// The layout and the spinner animation are loaded through packageContext, while the dialog
		// itself is built on ctx.
		LayoutInflater inflater = LayoutInflater.from(packageContext);
		LayoutInflater localInflater = inflater.cloneInContext(packageContext);
		View v = localInflater.inflate(R.layout.creating, null, false);
		if(!TextUtils.isEmpty(message))
			((TextView)v.findViewById(R.id.textview)).setText(message);

		ImageView spinnerImageView = (ImageView)v.findViewById(R.id.imageView);
		startSpinner(spinnerImageView, packageContext);
		dialog = builder.create();
		dialog.show();
		// The view is set after show(), once the AlertDialog has created its window, so the custom
		// view replaces its default content.
		dialog.setContentView(v);
	}

	protected static void startSpinner(ImageView imageView, Context packageContext){
		Animation operatingAnim = AnimationUtils.loadAnimation(packageContext, R.anim.anim_loading);
		operatingAnim.setInterpolator(new LinearInterpolator());
		operatingAnim.setFillAfter(true);
		imageView.startAnimation(operatingAnim);
	}

	private static void setMessage(String message){
		if(isShowing() && !TextUtils.isEmpty(message)){
			((TextView)dialog.findViewById(R.id.textview)).setText(message);
		}
	}

	public final static boolean isShowing(){
		return dialog != null && dialog.isShowing();
	}
}
