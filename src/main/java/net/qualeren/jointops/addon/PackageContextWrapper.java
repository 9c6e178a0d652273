/*
 * A ContextWrapper whose getPackageName and getResources return the values stored by
 * setPackageResources instead of the wrapped context's. All other Context calls go to the base.
 */
package net.qualeren.jointops.addon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class PackageContextWrapper extends ContextWrapper {
	  private String packageName;
	  private Resources resources = null;

	  public PackageContextWrapper(Context base) {
	    super(base);
	  }

	  public void setPackageResources(String packageName, Resources resources) {
	    this.packageName = packageName;
	    this.resources = resources;
	  }

	  /**
	   * Returns null until setPackageResources has run; there is no fallback to the base context.
	   */
	  public String getPackageName() {
	    return this.packageName;
	  }

	  public Resources getResources() {
	    return this.resources;
	  }
}
