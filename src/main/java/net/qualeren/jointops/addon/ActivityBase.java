package net.qualeren.jointops.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import qualeren.jointops.addon.pay.ProxyApi;

/**
 * The add-on's activities run inside the host's container. This base gives them the add-on's
 * resource context and the container's result.
 */
public class ActivityBase extends Activity {

	private PackageContextWrapper packageContext;

	public Context getPackageContext() {
		if (packageContext == null) {
			Context addonContext = ProxyApi.getContext();
			packageContext = new PackageContextWrapper(this);
			packageContext.setPackageResources(addonContext.getPackageName(), addonContext.getResources());
		}
		return packageContext;
	}

	public Activity getContainerActivity() {
		return this;
	}

	public void setResult4sdk(int resultCode, Intent data) {
		setResult(resultCode, data);
	}
}
