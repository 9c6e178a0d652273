package net.qualeren.jointops.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in of the host's SDK container activity (part of the host game, not of this project).
 * The add-on opens its screens through it: it starts the add-on activity named in the extra
 * __target_activity_class__ with the same extras, and finishes.
 */
public class ContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent target = new Intent(getIntent());
		target.setClassName(getPackageName(), getIntent().getStringExtra("__target_activity_class__"));
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(target);
		finish();
	}
}
