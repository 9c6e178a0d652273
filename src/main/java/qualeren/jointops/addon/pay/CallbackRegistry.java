/*
 * Keeps login callbacks in a synchronized map under ids from a shared counter, so a callback can
 * be stored once and later looked up or removed by its id.
 */
package qualeren.jointops.addon.pay;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.qualeren.jointops.addon.LoginCallback;

public class CallbackRegistry {
	private static AtomicLong nextId=new AtomicLong(0);
    //回调
    private static Map callbacks= Collections.synchronizedMap(new HashMap());

    public static long register(LoginCallback callback)
    {
    	// A null callback is not stored and gets id 0. Real ids start at 1, so 0 never maps to an
    	// entry.
    	long id=0;
    	if(callback==null)
    	{
    		return id;
    	}
    	id = nextId.incrementAndGet();
    	callbacks.put(id, callback);
    	return id;
    }
    public static LoginCallback remove(long id)
    {
    	return (LoginCallback) callbacks.remove(id);
    }
    
    public static LoginCallback get(long id)
    {
    	return (LoginCallback)callbacks.get(id);
    }
}
