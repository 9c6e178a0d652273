/*
 * Caches one message row's title, sender and date TextViews through the row's tag.
 */
package qualeren.jointops.addon.adapter;

import android.widget.TextView;

class MessageViewHolder {

	final MessageListAdapter owner;
	TextView titleView;
	TextView fromView;
	TextView dateView;

	MessageViewHolder(MessageListAdapter owner) {
		super();
		this.owner = owner;
	}
}
