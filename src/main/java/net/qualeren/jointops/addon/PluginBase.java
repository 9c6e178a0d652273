package net.qualeren.jointops.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class PluginBase {

	  public Context createPackageContext(Context paramContext1, String paramString, Resources paramResources)
	  {
	    PackageContextWrapper localPackageContextWrapper = new PackageContextWrapper(paramContext1);
	    localPackageContextWrapper.setPackageResources(paramString, paramResources);
	    
	    return localPackageContextWrapper;
	  }
	  
	  public Activity createActivity(Context paramContext, Intent paramIntent, Activity paramActivity) {
	    return null;
	  }
	  
}
