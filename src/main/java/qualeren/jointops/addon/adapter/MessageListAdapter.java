/*
 * Feeds a list view with message rows: each MessageInfo in the held list becomes a row showing its
 * title, sender and date. The constructor takes the package context and inflater from the hosting
 * BaseActivity and keeps the caller's list itself. getView inflates mvp_message_layout only when
 * no view is recycled, caches its three TextViews in a MessageViewHolder stored as the view's tag,
 * and refills them on reuse.
 */
package qualeren.jointops.addon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.activity.BaseActivity;
import net.qualeren.jointops.addon.entity.MessageInfo;

public class MessageListAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	Context packageContext;
	LayoutInflater inflater;

	public MessageListAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		// The context must be a BaseActivity; any other Context fails this cast with a
		// ClassCastException.
		this.packageContext = ((BaseActivity) context).getPackageContext();
		this.inflater = ((BaseActivity) context).getInflater();
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = this.inflater.inflate(R.layout.mvp_message_layout,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Every element of items must be a MessageInfo, or this cast throws.
		MessageInfo messageInfo = (MessageInfo) items.get(position);
		holder.titleView.setText(messageInfo.getTitle());
		holder.fromView.setText(messageInfo.getFrom());
		holder.dateView.setText(messageInfo.getDate());
		return convertView;
	}

}
