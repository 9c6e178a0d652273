/*
 * Callback interface that is handed one MerchandiseInfo per call.
 */
package qualeren.jointops.addon.adapter;

import net.qualeren.jointops.addon.entity.MerchandiseInfo;

public interface MerchandiseSelectListener {
    void onMerchandiseSelected(MerchandiseInfo merchandiseInfo);
}
