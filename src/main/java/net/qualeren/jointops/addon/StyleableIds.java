/*
 * Holds styleable tables. Each int array lists the attribute ids of one view type, and each
 * Name_attr constant is an index into the array whose name is its prefix. Views read their
 * attributes by those positions, so an array and its index constants must change together.
 */
package net.qualeren.jointops.addon;

public final class StyleableIds {

	public static final int CSeekbar_horizontal = 0;
	public static final int FoldingInput_isExtended = 0;
	public static final int GravityButton_state_checked = 0;
	public static final int GravityButton_srcChecked = 1;
	/**
	 * The six RoundedImageView indexes run from 0 to 5 in array order. For example,
	 * RoundedImageView_oval = 5 selects the last of the six ids in RoundedImageView.
	 */
	public static final int RoundedImageView_android_scaleType = 0;
	public static final int RoundedImageView_corner_radius = 1;
	public static final int RoundedImageView_border_width = 2;
	public static final int RoundedImageView_border_color = 3;
	public static final int RoundedImageView_mutate_background = 4;
	public static final int RoundedImageView_oval = 5;
	public static final int SimpleProgressBar_progressDrawable = 0;
	public static final int SlidingButton_checked = 0;
	public static final int Titlebar_title = 0;
	public static final int User_layout = 0;

	public static final int[] CSeekbar = { 2130771969 };
	public static final int[] FoldingInput = { 2130771973 };
	public static final int[] GravityButton = { 2130771970, 2130771971 };
	public static final int[] RoundedImageView = { 16843037, 2130771976,
			2130771977, 2130771978, 2130771979, 2130771980 };
	public static final int[] SimpleProgressBar = { 2130771975 };
	public static final int[] SlidingButton = { 2130771974 };
	public static final int[] Titlebar = { 2130771972 };
	public static final int[] User = { 2130771968 };
}
