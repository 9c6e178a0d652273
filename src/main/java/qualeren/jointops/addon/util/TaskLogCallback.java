package qualeren.jointops.addon.util;

import java.util.ArrayList;

/**
 * Receives one page of the user's task log (MissionInfo rows), or null when the request failed.
 */
public interface TaskLogCallback {
	void onResult(ArrayList list);
}
