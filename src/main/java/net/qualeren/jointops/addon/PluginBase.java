/*
 * Base type for plugin entry classes. createPackageContext returns a PackageContextWrapper over
 * the given context that reports the supplied package name and resources. createActivity always
 * returns null.
 */
package net.qualeren.jointops.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class PluginBase {

	  public Context createPackageContext(Context base, String packageName, Resources resources)
	  {
	    PackageContextWrapper packageContext = new PackageContextWrapper(base);
	    packageContext.setPackageResources(packageName, resources);
	    
	    return packageContext;
	  }
	  
	  public Activity createActivity(Context context, Intent intent, Activity activity) {
	    return null;
	  }
	  
}
