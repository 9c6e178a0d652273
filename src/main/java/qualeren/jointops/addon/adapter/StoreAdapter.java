/*
 * Drives one list that shows either merchandise or tasks, chosen by showMerchandise, with a tab
 * bar at position 0. Merchandise rows show two items each and task rows one task each. The adapter
 * registers an observer on each ObservableList, and each observer refreshes it only while its own
 * list is shown. getView builds views on demand, caches them in holders kept as view tags, and
 * attaches per-item touch and click listeners that send selections to merchandiseClickListener.
 * Tab listeners for the in-list bar and the header bar are created here with a reference to this
 * adapter.
 */
package qualeren.jointops.addon.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.DensityUtils;
import qualeren.jointops.addon.data.ObservableList;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;
import net.qualeren.jointops.addon.entity.MissionInfo;
import net.qualeren.jointops.addon.view.MyTabRadioGroup;
import net.qualeren.jointops.addon.view.OnTabSelectedListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 商店列表适配器(1浮动部分2列表部分)
 * 
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class StoreAdapter extends BaseAdapter {
	// The constructor assigns both lists from its arguments, null included.
	private ObservableList taskList = new ObservableList();
	private ObservableList merchandiseList = new ObservableList();
	private Context context = null;
	private DisplayImageOptions imageOptions;
	// Kept as fields so the same observer instances are the ones registered in the constructor.
	DataSetObserver merchandiseObserver = new MerchandiseListObserver(this);
	DataSetObserver taskObserver = new TaskListObserver(this);
	StateCallback tabListener;
	// Read at click time by both merchandise click listeners; while it is null, item clicks do
	// nothing.
	MerchandiseSelectListener merchandiseClickListener;
	// The in-list tab bar; replaced each time a new one is built for position 0.
	public MyTabRadioGroup tabGroup;
	public MyTabRadioGroup headerTabGroup;
	// True shows merchandise rows, false shows task rows; getCount, getView and both observers
	// read it.
	public boolean showMerchandise = true;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public StoreAdapter(Context context, ObservableList taskList,
			ObservableList merchandiseList,MyTabRadioGroup headerTabGroup) {
		this.headerTabGroup = headerTabGroup;
		this.context = context;
		this.taskList = taskList;
		this.merchandiseList = merchandiseList;
		// Registering lets changes to each list reach its observer, which calls
		// notifyDataSetChanged only for the list in view.
		if (null != this.taskList) {
			this.taskList.registerObserver(taskObserver);
		}
		if (null != this.merchandiseList) {
			this.merchandiseList.registerObserver(merchandiseObserver);
		}
		// 配置异步图片加载
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(context, 2.0F))).build();
	}

	// A new touch listener is made on each bind, tied to that row's holder.
	private View.OnTouchListener createRightItemTouchListener(HomeItemHolder holder) {

		return new RightItemTouchListener(this, holder);
	}

	private View.OnTouchListener createLeftItemTouchListener(HomeItemHolder holder) {
		return new LeftItemTouchListener(this, holder);

	}
	
	// Each call returns a new listener holding this adapter.
	private OnTabSelectedListener createTabClickListener() {
		return new ListTabSwitchListener(this);
		}

	private OnTabSelectedListener createHeaderClickListener() {
			return new HeaderTabSwitchListener(this);
		}

	// 注册监听
	public void setMerchandiseClickListener(
			MerchandiseSelectListener merchandiseClickListener) {
		this.merchandiseClickListener = merchandiseClickListener;
	}

	public void setTabListener(StateCallback tabListener) {
		this.tabListener = tabListener;
	}

	// One row for the tab bar plus ceil(n / 2) merchandise rows, or one per task. For example, 5
	// merchandise items give 5 / 2 + 5 % 2 + 1 = 2 + 1 + 1 = 4 rows.
	@Override
	public int getCount() {
		if (showMerchandise) {
			return ((merchandiseList.size() / 2) + (merchandiseList.size() % 2) + 1);

		} else {
			return taskList.size() + 1;
		}

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// ListView needs every view type below this count, so 3 is needed for type 2; type 0 is never
	// returned.
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		// Position 0 is the tab bar (type 1) and every other position is a content row (type 2),
		// for both modes.
		if (position == 0) {
			return 1;
		} else {

			return 2;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeItemHolder merchandiseHolder = null;
		TextImageHolder taskHolder = null;

		int type = getItemViewType(position);

		switch (type) {
		case 1:
			// The bar is built only when no view is given. A recycled bar is returned as is, with
			// its own selected tab.
			if (convertView == null) {
				tabGroup = new MyTabRadioGroup(
						ProxyApi.getContext());
				tabGroup.setOnTabSelectedListener(createTabClickListener());
				// A new in-list tab bar starts in step with the shown tab.
				tabGroup.switchTo(showMerchandise ? 0 : 1);
				convertView = tabGroup;
				// The header bar gets a fresh listener each time a new in-list bar is built.
				headerTabGroup.setOnTabSelectedListener(createHeaderClickListener());
			}

			break;
		case 2:

			// Merchandise and task rows share view type 2, so a recycled view may carry the other
			// mode's holder; the instanceof checks below inflate a new layout in that case.
			if (showMerchandise) {
				if (convertView == null) {

					// 每行两个数据

					convertView = LayoutInflater.from(context).inflate(
							R.layout.store_item2, null);

					merchandiseHolder = new HomeItemHolder(this);
					merchandiseHolder.leftItem = convertView
							.findViewById(R.id.rl_store_item_0);
					merchandiseHolder.leftImage = (ImageView) convertView
							.findViewById(R.id.iv_merchandise0);
					merchandiseHolder.leftHotFlag = (ImageView) convertView
							.findViewById(R.id.iv_falg_hot0);
					merchandiseHolder.leftName = (TextView) convertView
							.findViewById(R.id.tv_merchandise_name0);
					merchandiseHolder.leftPrice = (TextView) convertView
							.findViewById(R.id.tv_merchandise_price0);
					merchandiseHolder.rightItem = convertView
							.findViewById(R.id.rl_store_item_1);
					merchandiseHolder.rightImage = (ImageView) convertView
							.findViewById(R.id.iv_merchandise1);
					merchandiseHolder.rightHotFlag = (ImageView) convertView
							.findViewById(R.id.iv_falg_hot1);
					merchandiseHolder.rightName = (TextView) convertView
							.findViewById(R.id.tv_merchandise_name1);
					merchandiseHolder.rightPrice = (TextView) convertView
							.findViewById(R.id.tv_merchandise_price1);

					convertView.setTag(merchandiseHolder);
				} else {
					Object holder = convertView.getTag();
					if (holder instanceof HomeItemHolder) {
						merchandiseHolder = (HomeItemHolder) holder;
					} else {

						convertView = LayoutInflater.from(context).inflate(
								R.layout.store_item2, null);

						merchandiseHolder = new HomeItemHolder(this);
						merchandiseHolder.leftItem = convertView
								.findViewById(R.id.rl_store_item_0);
						merchandiseHolder.leftImage = (ImageView) convertView
								.findViewById(R.id.iv_merchandise0);
						merchandiseHolder.leftHotFlag = (ImageView) convertView
								.findViewById(R.id.iv_falg_hot0);
						merchandiseHolder.leftName = (TextView) convertView
								.findViewById(R.id.tv_merchandise_name0);
						merchandiseHolder.leftPrice = (TextView) convertView
								.findViewById(R.id.tv_merchandise_price0);
						merchandiseHolder.rightItem = convertView
								.findViewById(R.id.rl_store_item_1);
						merchandiseHolder.rightImage = (ImageView) convertView
								.findViewById(R.id.iv_merchandise1);
						merchandiseHolder.rightHotFlag = (ImageView) convertView
								.findViewById(R.id.iv_falg_hot1);
						merchandiseHolder.rightName = (TextView) convertView
								.findViewById(R.id.tv_merchandise_name1);
						merchandiseHolder.rightPrice = (TextView) convertView
								.findViewById(R.id.tv_merchandise_price1);

						convertView.setTag(merchandiseHolder);

					}

				}

				// 加载第一项
				int start = 2 * (position - 1);

				MerchandiseInfo leftMerchandise = (MerchandiseInfo) merchandiseList.get(start);

				// Flag "3" shows the hot badge; any other value, null included, hides it.
				if ("3".equals(leftMerchandise.flag)) {
					merchandiseHolder.leftHotFlag.setVisibility(View.VISIBLE);
				} else {
					merchandiseHolder.leftHotFlag.setVisibility(View.GONE);
				}
				// 计算显示尺寸

				int padding = DensityUtils.dpToPx(parent.getContext(), 10.0F);
				RelativeLayout.LayoutParams leftImageParams = (RelativeLayout.LayoutParams) merchandiseHolder.leftImage
						.getLayoutParams();

				// Each image gets half of the parent width left after three 10 dp paddings (both
				// edges and the gap), and its height keeps a 290:218 ratio.
				leftImageParams.width = (parent.getWidth() - 3 * padding) / 2;
				leftImageParams.height = (leftImageParams.width * 218 / 290);
				merchandiseHolder.leftImage.setLayoutParams(leftImageParams);
				ImageLoader.getInstance().displayImage(leftMerchandise.imageUrl, merchandiseHolder.leftImage,
						imageOptions);

				merchandiseHolder.leftName.setText(leftMerchandise.name);
				merchandiseHolder.leftPrice.setText(leftMerchandise.price
						+ leftMerchandise.priceUnit);
				// 设置数据
				merchandiseHolder.leftItem.setTag(leftMerchandise);

				if (AppConfig.screenHeight < AppConfig.screenWidth) {
				}

				// 按下高亮
				merchandiseHolder.leftItem.setOnTouchListener(createLeftItemTouchListener(merchandiseHolder));
				// Listeners are rebuilt on each bind so a recycled row reports the merchandise it
				// now shows.
				merchandiseHolder.leftItem.setOnClickListener(new MerchandiseClickListener(this,leftMerchandise));

				// The right slot is filled only when an item exists after start; with an odd count
				// the last row has one item.
				if (start + 1 < merchandiseList.size()) {
					// 加载第二项数据

					MerchandiseInfo rightMerchandise;
					rightMerchandise = (MerchandiseInfo) merchandiseList.get(start + 1);

					// Made visible again because a recycled row may have hidden it for an odd last
					// item.
					merchandiseHolder.rightItem.setVisibility(View.VISIBLE);
					// RightItemTouchListener consumes the touch and calls performClick itself on
					// ACTION_UP, which is how the click listener set below still fires.
					merchandiseHolder.rightItem
							.setOnTouchListener(createRightItemTouchListener(merchandiseHolder));

					if ("3".equals(rightMerchandise.flag)) {
						merchandiseHolder.rightHotFlag.setVisibility(View.VISIBLE);
					} else {
						merchandiseHolder.rightHotFlag.setVisibility(View.GONE);
					}

					// 计算显示尺寸

					int padding1 = DensityUtils.dpToPx(parent.getContext(), 10.0F);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) merchandiseHolder.rightImage
							.getLayoutParams();

					// Same split as the left image. With 495 px width the 290 divisor gives 372 px
					// height.
					layoutParams.width = (parent.getWidth() - 3 * padding1) / 2;
					layoutParams.height = (layoutParams.width * 218 / 290);

					merchandiseHolder.rightImage.setLayoutParams(layoutParams);

					ImageLoader.getInstance().displayImage(rightMerchandise.imageUrl,
							merchandiseHolder.rightImage, imageOptions);

					merchandiseHolder.rightName.setText(rightMerchandise.name);
					merchandiseHolder.rightPrice.setText(rightMerchandise.price
							+ rightMerchandise.priceUnit);
					merchandiseHolder.rightItem.setTag(rightMerchandise);

					merchandiseHolder.rightItem
							.setOnClickListener(new SecondMerchandiseClickListener(this,rightMerchandise));
				} else {
					// INVISIBLE keeps the empty slot's space in the row layout, unlike GONE.
					merchandiseHolder.rightItem.setVisibility(View.INVISIBLE);
					merchandiseHolder.rightHotFlag.setVisibility(View.GONE);
				}

				break;
			} else {

				// Task rows use make_money_item, with the same reuse check as the merchandise
				// branch.
				if (null == convertView) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.make_money_item, null);
					taskHolder = new TextImageHolder(this);
					taskHolder.icon = (ImageView) convertView
							.findViewById(R.id.iv_done_flag);
					taskHolder.title = (TextView) convertView
							.findViewById(R.id.tv_click_login);
					taskHolder.subtitle = (TextView) convertView
							.findViewById(R.id.tv_1);
					convertView.setTag(taskHolder);

				} else {
					Object holder = convertView.getTag();
					if (holder instanceof TextImageHolder) {
						taskHolder = (TextImageHolder) holder;

					} else {
						convertView = LayoutInflater.from(context).inflate(
								R.layout.make_money_item, null);
						taskHolder = new TextImageHolder(this);
						taskHolder.icon = (ImageView) convertView
								.findViewById(R.id.iv_done_flag);
						taskHolder.title = (TextView) convertView
								.findViewById(R.id.tv_click_login);
						taskHolder.subtitle = (TextView) convertView
								.findViewById(R.id.tv_1);
						convertView.setTag(taskHolder);
					}

				}

				// Position 0 is the tab bar, so the task index is position - 1 while the shown
				// number is position; position 1 shows task 0 as "1.".
				MissionInfo row = (MissionInfo) taskList
						.get(position - 1);

				taskHolder.title.setText(position + "." + row.getTitle());
				taskHolder.subtitle.setText((AccountUtils
						.formatAmount(row.getAwards()) + row
						.getAwardName()));

				// 完成任务
				if ("1".equals(row.getCompleted())) {
					// Completed tasks ("1") are grayed and show the done icon, brought to the
					// front so it draws over the text. Any other value sets the active colors
					// again and hides the icon, which recycled rows need.
					taskHolder.title.setTextColor(Color.LTGRAY);
					taskHolder.subtitle.setTextColor(Color.LTGRAY);
					taskHolder.icon.setVisibility(View.VISIBLE);
					taskHolder.icon.bringToFront();
				} else {
					taskHolder.title.setTextColor(Color.DKGRAY);
					taskHolder.subtitle.setTextColor(0xFFFF9C00);
					taskHolder.icon.setVisibility(View.GONE);

				}
			}

			break;

		}

		// For type 1 a recycled view comes back unchanged.
		return convertView;
	}

}
