package net.qualeren.jointops.addon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class PackageContextWrapper extends ContextWrapper {
	  private String packageName;
	  private Resources resources = null;

	  public PackageContextWrapper(Context paramContext) {
	    super(paramContext);
	  }

	  public void setPackageResources(String paramString, Resources paramResources) {
	    this.packageName = paramString;
	    this.resources = paramResources;
	  }

	  public String getPackageName() {
	    return this.packageName;
	  }

	  public Resources getResources() {
	    return this.resources;
	  }
}
