/*
 * Supplies list rows for mission entries, each a MissionItemView filled from one MissionInfo in
 * the held list with its message, detail text, time and collected state.
 */
package qualeren.jointops.addon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.qualeren.jointops.addon.entity.MissionInfo;
import net.qualeren.jointops.addon.view.MissionItemView;

public class MissionListAdapter extends BaseAdapter {

	private java.lang.String tag = "MissionAdapter";
	Context context;
	ArrayList missions;

	public MissionListAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.missions = items;
	}

	@Override
	public int getCount() {
		return missions.size();
	}

	@Override
	public Object getItem(int position) {
		return missions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;

		if (ret == null) {
			ret = new MissionItemView(context);
		} else {
			ret = convertView;
		}

		try {
			MissionInfo missionInfo = (MissionInfo) missions.get(position);
			MissionItemView v = (MissionItemView) ret;
			v.getTvMessage().setText(missionInfo.getMessage());
			// The detail line is the prefix and suffix joined with no separator.
			v.getTvDetail().setText(missionInfo.getDetailPrefix() + missionInfo.getDetailSuffix());
			v.getTvTime().setText(missionInfo.getTime());

			// "0" = not collected, "1" = collected
			if ("0".equals(missionInfo.getCollectStatus())) {
				v.setCollectStatus(false);
			} else if ("1".equals(missionInfo.getCollectStatus())) {
				v.setCollectStatus(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a wrong element type or a recycled view that is not a
			// MissionItemView, yields an empty View; reusing that empty view later fails the cast
			// again and is replaced anew.
			ret = new View(this.context);
		}

		return ret;
	}

}
