/*
 * Binds a list of exchange records to list rows and opens a detail dialog when a row's icon, cost
 * or bill number is tapped. getView inflates a row only when none is recycled, caches its views in
 * an ExchangeViewHolder kept as the row's tag, and on every bind fills those views from the record
 * at that position. It also tags the three tappable views with that record. onClick reads the
 * record back from the tapped view's tag and hands it, with the proxy and activity contexts, to
 * AlertDialogBuilder.
 */
package qualeren.jointops.addon.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import qualeren.jointops.addon.login.AlertDialogBuilder;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.activity.BaseActivity;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.entity.ExchangeRecord;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ExchangeAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Log tag used by getView.
	 */
	private String tag = ExchangeAdapter.class.getSimpleName();
	/* 数据源 */
	List records;
	/* 代理上下文 */
	Context packageContext;
	/* 上下文 */
	Context context;
	/* 布局填充器 */
	LayoutInflater inflater;

	/**
	 * The context must be a BaseActivity; any other Context makes the casts below throw
	 * ClassCastException. The list reference is kept, not copied, so changes to it appear after
	 * notifyDataSetChanged.
	 */
	public ExchangeAdapter(Context context, List list) {
		this.context = context;
		this.packageContext = ((BaseActivity) context).getPackageContext();
		this.records = list;
		this.inflater = ((BaseActivity) context).getInflater();

	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug(tag, "getView()");
		ExchangeViewHolder holder;
		if (convertView == null) {
			holder = new ExchangeViewHolder(this);
			convertView = inflater.inflate(R.layout.item_my_exchange_record_mvp,
					null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_exchange_item_container);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.cost = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.billNumber = (TextView) convertView
					.findViewById(R.id.tv_bill_number);
			holder.billTime = (TextView) convertView
					.findViewById(R.id.tv_bill_time);
			holder.sendFlag = (ImageView) convertView
					.findViewById(R.id.iv_item_send_flag);

			// Row width is the shorter screen side and height keeps a 640:190 ratio, e.g. 720 px
			// wide gives 720 * 190 / 640 = 213 px after integer division.
			int width = 0;
			if (AppConfig.screenHeight < AppConfig.screenWidth) {
				width = AppConfig.screenHeight;
			} else {
				width = AppConfig.screenWidth;
			}
			int rowHeight = width * 190 / 640;
			// Size is set only when the row is first inflated; recycled rows keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));
			convertView.setTag(holder);
		} else {
			holder = (ExchangeViewHolder) convertView.getTag();
		}
		// The cast fails if the list holds anything other than ExchangeRecord.
		ExchangeRecord record = (ExchangeRecord) records
				.get(position);
		ImageLoader.getInstance().displayImage(record.getImageUrl(),
				holder.icon, AppConfig.displayImageOptions);
		holder.name.setText(record.getName());

		// The localized prefix, formatted amount and unit are joined with no separators.
		String costStr = context.getResources().getString(R.string.exchange_cost)
				+ AccountUtils.formatAmount(record.getCost()) + record.getCostUnit();		
		holder.cost.setText(costStr);
		
		String numberStr = context.getResources().getString(
				R.string.exchange_bill_number)
				+ record.getBillNumber();
		holder.billNumber.setText(numberStr);
		holder.billTime.setText(record.getBillTime());

		String state = record.getState();
		// Only states "1" and "2" set an image. Any other state shows none.
		if ("1".equals(state)) {
			holder.sendFlag.setImageResource(R.drawable.mvp_waite_for_sent);
		} else if ("2".equals(state)) {
			holder.sendFlag.setImageResource(R.drawable.mvp_has_been_sent);
		} else {
			// Cleared so a recycled row does not keep the flag of the record it showed before.
			holder.sendFlag.setImageDrawable(null);
		}

		// Tags are reset on each bind so a recycled view reports the record now at this position,
		// not the one it first showed.
		holder.icon.setTag(record);
		holder.cost.setTag(record);
		holder.billNumber.setTag(record);

		// 成员监听
		holder.icon.setOnClickListener(this);
		holder.cost.setOnClickListener(this);
		holder.billNumber.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only icon, cost and bill number get this listener; a view without an ExchangeRecord tag
		// is ignored.
		Object item = v.getTag();
		if (null != item) {
			if (item instanceof ExchangeRecord) {
				AlertDialogBuilder builder = new AlertDialogBuilder();
				ExchangeRecord exchangeRecord = (ExchangeRecord) item;
				// A new dialog is built and shown for each tap.
				Dialog dialog = builder.create(packageContext,
						context,
						exchangeRecord);
				dialog.show();
			}
		}
	}

}
