/*
 * Builds a single-line text input with a right-aligned square icon and a hidden transparent button
 * layered over it, all inside one RelativeLayout. The constructor decodes two embedded images into
 * bitmaps, then initViews adds the field, the icon (hidden, showing the normal bitmap) and the
 * button. Callers show or hide the icon with setFlagVisiability, swap its image with setFlag, and
 * reach the button through getBtn; clicking the icon empties the field via ClearClickListener.
 * Text, hint, size, enabled state, input type and listeners set on this layout go to the inner
 * EditText, and getStringText returns its trimmed contents.
 */
package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import qualeren.jointops.addon.data.DensityUtils;
import qualeren.jointops.addon.data.ImageDecoder;

/**
 * Edit text with a flag icon and a button overlaid on its right side
 */
public class FlagEditText extends RelativeLayout {
    /**
     * Inner input field that fills the whole layout; text, hint, size, enabled state, focus and
     * text-change calls on this layout are passed to it.
     */
    private EditText editText;
    /**
     * Right-aligned square icon, hidden until setFlagVisiability(true); clicking it empties
     * editText.
     */
    private ImageView flagView;
    /**
     * Transparent button that is also right-aligned and starts GONE; it is exposed only through
     * getBtn, and nothing in this class gives it text or makes it visible.
     */
    private Button btn;
    /**
     * Context from the constructor, used to create all three child views.
     */
    private Context context;

    // the flag bitmap data
    private Bitmap normalFlagBitmap;
    /**
     * Bitmap shown by setFlag(true); decoded from activeFlagData in initViews.
     */
    private Bitmap activeFlagBitmap;
    /**
     * Encoded image text passed to ImageDecoder.decodeImage in initViews to produce
     * activeFlagBitmap.
     */
    private String  activeFlagData = "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3JpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDozZWJkOTgyOS0xMTc5LWNmNGItYjkxMC01ZDVjMjgzMjZlMzkiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6M0M1QzE4MUMyNTM1MTFFNUE0NDdFQkUzRjc5RDlCODQiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6M0M1QzE4MUIyNTM1MTFFNUE0NDdFQkUzRjc5RDlCODQiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo2NmUwNGU1NS0xOWQwLTUyNDYtYTgyMi02MDQ2NDZkYzM0NjgiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6M2ViZDk4MjktMTE3OS1jZjRiLWI5MTAtNWQ1YzI4MzI2ZTM5Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+uSl2cAAABF9JREFUeNrsmkloFEEUhmt0XBJNgkQFdRQTjRsoShRUFBfEBVwQQY3mEndxPXjQi4oKggrmEHFFD0YTyUFQVBBiEMVREzGgIK4XlxzUQOKehIz/c/7BZnAmvVT3xNAFHw093e+9v6vmVdXrDkQiEdWRW8AX6Av0BfoCUyJw5J1p/42IZ1NvJ/ytk+rgLeiSXXlwE8AMMB4MAwNAD/7+DbwHL0ANqALVoLW9CwyBTWAlGGg43wQ+UJS0DDAcjAZLeO4tuACOgXc6n7SOls3AXoOdoDeoAGvACPZcDhhDcnhuBK+p4D07aeMYbbaLJLOUAfVmDx0B50CDxViyQBHYweH8CWwGl1KVZGR4H2cAMuT2gTxQbEOc4j3FtLGPNsvpI+j1EE0Hl8EG8BJMBHvADw2j6gdtTaTtDfSV7pVAeZplYD4IM5BaFzJxLW2H6avMTk/aEVgCFoIHYBaod3Eaq6eP+/RZ4rbAZWA9h84c8N2DuVp8zKVP8V3glsBsPsFfFNqgvGsN9PmTMfRxY6I/wKlAEsDjPzcHgp4pbIm0iM9DYDfYz+SjrQcHgdWc5w55pKkz6Bp37iBjWMWYtAncCLpwEv/pkbjzXOEYRYrvw4xloy6Bck0h56ezHoqTZDKNC3VjO8fEU2gmfjMCJ3ARfRU0eihOEss88DTumkbGEmJsjgXO5PFmCsSFE1wbi2WGDoH5PN5pJ+Kk3eVxvA6Bsm9rBm/aCDDgkTjFWJoYm2OB/bhZbUkS4GlwwoZIO+IUY6ljbI4n+gwKTNRGcZURW+3LBBwxKa4ULLcozphs+unowbbaEy6EJXWvM9mTTsVpXYt+AZltXFMZJ/JkEpG6xGUyNscCZaz3NzGcjSLXJhCpS1yQw7NOh8DnXBrlmrg2mUidwzKXS7jnOgQ+4nGKSef/EhnU/J+LxVKjQ2AVj7MtBBAv8qXmhDI7LjZHAh+qaCF2gYlkk0jkYI3iMhmLxFStQ2Arh5fMc0UWg6lkMHUap4IixlKqTJT6zRZ+ZeUuFeePYGhsT2hhR5/utH6DHb0cuoNXLFkMYS9qKfyKoTMqWnHeZbNwpKPtYgxnlcn3F1ZK99lMyz3BpFhdxsM2DtxT0TdTssj+HPtBV+leDMq7gm4qWlLP8lBcFn3KEN1qFKd7LVrOeU3KCDeUzXK6xSY+rtPnKXBR91o0vskTvMJhKo57uShObF8Dk+lzixuL7fjWxP3bDRaFpIQ/1gVxY2l7OkUW0LfrAmNZcRGHax7nt70gTYOwNNoK07b4WGw3EzvZDzZzcytP9quKVrzlnft2mwlI7tlGG3tocwV9NLu5HzSTeEZyo9sXHOXKRc6vYnIIJtjy5PGact5TTBsnaLPMaXC6v5MJcSop5IRs/N9+UH/rqpncYxqr1u+5/CpRFj9CSDYPuvUhUOwzEqmp5rMXQ1wkKA6/dxyOsh27pRx8RpJMoFuvh1qZAR+oFDf/YzxfoC/QF+gL9AUmab8FGABtQ1Y3BALAOQAAAABJRU5ErkJggg==";
    /**
     * Encoded image text passed to ImageDecoder.decodeImage in initViews to produce
     * normalFlagBitmap, the icon's starting image.
     */
    private String  normalFlagData = "iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAACXBIWXMAAAsTAAALEwEAmpwYAAAKTWlDQ1BQaG90b3Nob3AgSUNDIHByb2ZpbGUAAHjanVN3WJP3Fj7f92UPVkLY8LGXbIEAIiOsCMgQWaIQkgBhhBASQMWFiApWFBURnEhVxILVCkidiOKgKLhnQYqIWotVXDjuH9yntX167+3t+9f7vOec5/zOec8PgBESJpHmomoAOVKFPDrYH49PSMTJvYACFUjgBCAQ5svCZwXFAADwA3l4fnSwP/wBr28AAgBw1S4kEsfh/4O6UCZXACCRAOAiEucLAZBSAMguVMgUAMgYALBTs2QKAJQAAGx5fEIiAKoNAOz0ST4FANipk9wXANiiHKkIAI0BAJkoRyQCQLsAYFWBUiwCwMIAoKxAIi4EwK4BgFm2MkcCgL0FAHaOWJAPQGAAgJlCLMwAIDgCAEMeE80DIEwDoDDSv+CpX3CFuEgBAMDLlc2XS9IzFLiV0Bp38vDg4iHiwmyxQmEXKRBmCeQinJebIxNI5wNMzgwAABr50cH+OD+Q5+bk4eZm52zv9MWi/mvwbyI+IfHf/ryMAgQAEE7P79pf5eXWA3DHAbB1v2upWwDaVgBo3/ldM9sJoFoK0Hr5i3k4/EAenqFQyDwdHAoLC+0lYqG9MOOLPv8z4W/gi372/EAe/tt68ABxmkCZrcCjg/1xYW52rlKO58sEQjFu9+cj/seFf/2OKdHiNLFcLBWK8ViJuFAiTcd5uVKRRCHJleIS6X8y8R+W/QmTdw0ArIZPwE62B7XLbMB+7gECiw5Y0nYAQH7zLYwaC5EAEGc0Mnn3AACTv/mPQCsBAM2XpOMAALzoGFyolBdMxggAAESggSqwQQcMwRSswA6cwR28wBcCYQZEQAwkwDwQQgbkgBwKoRiWQRlUwDrYBLWwAxqgEZrhELTBMTgN5+ASXIHrcBcGYBiewhi8hgkEQcgIE2EhOogRYo7YIs4IF5mOBCJhSDSSgKQg6YgUUSLFyHKkAqlCapFdSCPyLXIUOY1cQPqQ28ggMor8irxHMZSBslED1AJ1QLmoHxqKxqBz0XQ0D12AlqJr0Rq0Hj2AtqKn0UvodXQAfYqOY4DRMQ5mjNlhXIyHRWCJWBomxxZj5Vg1Vo81Yx1YN3YVG8CeYe8IJAKLgBPsCF6EEMJsgpCQR1hMWEOoJewjtBK6CFcJg4Qxwicik6hPtCV6EvnEeGI6sZBYRqwm7iEeIZ4lXicOE1+TSCQOyZLkTgohJZAySQtJa0jbSC2kU6Q+0hBpnEwm65Btyd7kCLKArCCXkbeQD5BPkvvJw+S3FDrFiOJMCaIkUqSUEko1ZT/lBKWfMkKZoKpRzame1AiqiDqfWkltoHZQL1OHqRM0dZolzZsWQ8ukLaPV0JppZ2n3aC/pdLoJ3YMeRZfQl9Jr6Afp5+mD9HcMDYYNg8dIYigZaxl7GacYtxkvmUymBdOXmchUMNcyG5lnmA+Yb1VYKvYqfBWRyhKVOpVWlX6V56pUVXNVP9V5qgtUq1UPq15WfaZGVbNQ46kJ1Bar1akdVbupNq7OUndSj1DPUV+jvl/9gvpjDbKGhUaghkijVGO3xhmNIRbGMmXxWELWclYD6yxrmE1iW7L57Ex2Bfsbdi97TFNDc6pmrGaRZp3mcc0BDsax4PA52ZxKziHODc57LQMtPy2x1mqtZq1+rTfaetq+2mLtcu0W7eva73VwnUCdLJ31Om0693UJuja6UbqFutt1z+o+02PreekJ9cr1Dund0Uf1bfSj9Rfq79bv0R83MDQINpAZbDE4Y/DMkGPoa5hpuNHwhOGoEctoupHEaKPRSaMnuCbuh2fjNXgXPmasbxxirDTeZdxrPGFiaTLbpMSkxeS+Kc2Ua5pmutG003TMzMgs3KzYrMnsjjnVnGueYb7ZvNv8jYWlRZzFSos2i8eW2pZ8ywWWTZb3rJhWPlZ5VvVW16xJ1lzrLOtt1ldsUBtXmwybOpvLtqitm63Edptt3xTiFI8p0in1U27aMez87ArsmuwG7Tn2YfYl9m32zx3MHBId1jt0O3xydHXMdmxwvOuk4TTDqcSpw+lXZxtnoXOd8zUXpkuQyxKXdpcXU22niqdun3rLleUa7rrStdP1o5u7m9yt2W3U3cw9xX2r+00umxvJXcM970H08PdY4nHM452nm6fC85DnL152Xlle+70eT7OcJp7WMG3I28Rb4L3Le2A6Pj1l+s7pAz7GPgKfep+Hvqa+It89viN+1n6Zfgf8nvs7+sv9j/i/4XnyFvFOBWABwQHlAb2BGoGzA2sDHwSZBKUHNQWNBbsGLww+FUIMCQ1ZH3KTb8AX8hv5YzPcZyya0RXKCJ0VWhv6MMwmTB7WEY6GzwjfEH5vpvlM6cy2CIjgR2yIuB9pGZkX+X0UKSoyqi7qUbRTdHF09yzWrORZ+2e9jvGPqYy5O9tqtnJ2Z6xqbFJsY+ybuIC4qriBeIf4RfGXEnQTJAntieTE2MQ9ieNzAudsmjOc5JpUlnRjruXcorkX5unOy553PFk1WZB8OIWYEpeyP+WDIEJQLxhP5aduTR0T8oSbhU9FvqKNolGxt7hKPJLmnVaV9jjdO31D+miGT0Z1xjMJT1IreZEZkrkj801WRNberM/ZcdktOZSclJyjUg1plrQr1zC3KLdPZisrkw3keeZtyhuTh8r35CP5c/PbFWyFTNGjtFKuUA4WTC+oK3hbGFt4uEi9SFrUM99m/ur5IwuCFny9kLBQuLCz2Lh4WfHgIr9FuxYji1MXdy4xXVK6ZHhp8NJ9y2jLspb9UOJYUlXyannc8o5Sg9KlpUMrglc0lamUycturvRauWMVYZVkVe9ql9VbVn8qF5VfrHCsqK74sEa45uJXTl/VfPV5bdra3kq3yu3rSOuk626s91m/r0q9akHV0IbwDa0b8Y3lG19tSt50oXpq9Y7NtM3KzQM1YTXtW8y2rNvyoTaj9nqdf13LVv2tq7e+2Sba1r/dd3vzDoMdFTve75TsvLUreFdrvUV99W7S7oLdjxpiG7q/5n7duEd3T8Wej3ulewf2Re/ranRvbNyvv7+yCW1SNo0eSDpw5ZuAb9qb7Zp3tXBaKg7CQeXBJ9+mfHvjUOihzsPcw83fmX+39QjrSHkr0jq/dawto22gPaG97+iMo50dXh1Hvrf/fu8x42N1xzWPV56gnSg98fnkgpPjp2Snnp1OPz3Umdx590z8mWtdUV29Z0PPnj8XdO5Mt1/3yfPe549d8Lxw9CL3Ytslt0utPa49R35w/eFIr1tv62X3y+1XPK509E3rO9Hv03/6asDVc9f41y5dn3m978bsG7duJt0cuCW69fh29u0XdwruTNxdeo94r/y+2v3qB/oP6n+0/rFlwG3g+GDAYM/DWQ/vDgmHnv6U/9OH4dJHzEfVI0YjjY+dHx8bDRq98mTOk+GnsqcTz8p+Vv9563Or59/94vtLz1j82PAL+YvPv655qfNy76uprzrHI8cfvM55PfGm/K3O233vuO+638e9H5ko/ED+UPPR+mPHp9BP9z7nfP78L/eE8/sl0p8zAAAAIGNIUk0AAHolAACAgwAA+f8AAIDpAAB1MAAA6mAAADqYAAAXb5JfxUYAAAMrSURBVHja7NnPT9NgGMDxbwHDL0VAo7AtAQMRphiQZQZGQL0KQpgJfwTqafGIxnAj2Y1w9C/QaYCLJ38QJMQMBeGiQrKEMYNhcciPBaH1YJFQuq0d7SCkz/Htu7f9tH3fvs8zQZIkTkJkcULCglgQC2JBLIgFsSBAjp7OwYBfSzcbcA9oA64BZcBZIAb8BKaBd8ALl9e3ZBRE0LPXSgFpAJ4Ad4FsDcOJwDDw1OX1fT4OkDxgALif5qsqAkPAI5fXFz+qOWIHJoCHhxgrC3gATAQDfvtRQBzAuPxKGRENwHgw4HdkEpIPjAIVBi8+FcBoMODPzxRkAKhXNhZdrKTUUat5kLLLbvKKzimb6+XxTYc0Ar1qiKqmLirddzRhbFdasNe1UdPao4bpDQb8jWZD+pS/O33eQVVTF1nZOQiCkBJjc3oor2369yHLLaCmtYfcwrPK6+ozE2IHOpWN8dUV4mvRvTU9Ccbm9FDubN7XthZdYmtzTdm1U88qphfSrfab7a1Nvo09ZyO2nBSjhvgV+c7C5CiSuKN2bd1mQW4lOpAKoxOxG7fNgtQlO5gIc+lGezoIgKtmQcpTdVDDKEMjQtP50oUUaem0i/kTXz9wbD0a0YrQfL50IKtaO16ous6pvMID7QUlZRTbqg0/n15IRFNCojKx980ZdzsljhrDzpcOZDblS+1sPoCIReYPLgDaMHNmQd6mQticHsXEnmd+ckR9NUuNeWMW5KWcCGlGLEyOIIk7iZfmxBgReGUWJCynp/ui2FadFJHyO+NuJ+9MqXLYYZfXt2jmprFf+VRikXlWQnNJEckwS3NjxH9HlU+j3+zd75ScY/8PSZIITb1mJTSXFKGGCc++58fXj8ouQy6vbyoTxYcC4IMyuRIEAQQBSRS13cXsHMSdbWXzNOBxeX0bmcgQN4AOIKR8MloRgBoiBHToRRy2+LAItAAzBuXrM0CLngluZDkoDDQBg4mWZY11rUGg2eX1hdO9kBwD7uSmXNd6BjxGf6WxX+/ENguyG5/kjG639nuTvdpvkbwBXAa+yF/so6v9Huew/h+xIBbEglgQC2JBgL8DACzoZElV3WY1AAAAAElFTkSuQmCC";

    /**
     * No AttributeSet constructor exists, so this view is created in code; context is saved before
     * initViews because every child is built from it.
     */
    public FlagEditText(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Adds children in the order field, icon, button; RelativeLayout draws later children on top,
     * so the icon and the button both sit over the right end of the text field, with the button
     * above the icon where they overlap.
     */
    private void initViews() {
        // init flag
        this.normalFlagBitmap = ImageDecoder.decodeImage(this.normalFlagData);
        this.activeFlagBitmap = ImageDecoder.decodeImage(this.activeFlagData);

        // Transparent so only the edit text's own background is seen behind the children.
        this.setBackgroundColor(Color.TRANSPARENT);

        // The edit text fills the layout in both directions; the icon and button are then placed
        // over it rather than beside it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Margin for the icon and side padding for the text, in dp passed through
        // DensityUtils.dpToPx so the spacing keeps its size across screen densities.
        int flagMargin = DensityUtils.dpToPx(getContext(),5);
        int textPadding = DensityUtils.dpToPx(getContext(),10);
        editText = new EditText(this.context);
        // 10dp left and right, 1dp top and 0 bottom; with CENTER_VERTICAL gravity the text stays
        // vertically centred, shifted down by that 1dp.
        editText.setPadding(textPadding, DensityUtils.dpToPx(getContext(),1), textPadding, 0);
        // Keeps the field to one row, so it suits a single value such as a phone number or
        // password.
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(DrawableFactory.createBackground());
        // TextView.setTextSize(float) takes sp, so this is 15sp; setTextSize on this layout can
        // later override it.
        editText.setTextSize(15);
        editText.setGravity(android.view.Gravity.CENTER_VERTICAL);
        addView(editText, params);

        // The icon is a 35dp square; height is set from width so the two stay equal.
        int width = DensityUtils.dpToPx(getContext(),35);
        int height = width;
        flagView = new ImageView(this.context);
        // FIT_XY stretches the bitmap to fill the 35dp square whatever its own size or aspect
        // ratio.
        flagView.setScaleType(ImageView.ScaleType.FIT_XY);
        flagView.setImageBitmap(normalFlagBitmap);
        LayoutParams flagParams = new LayoutParams(width, height);
        flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Insets the icon 5dp from the top, right and bottom edges and 0 on the left, so it does
        // not touch the field's border.
        flagParams.setMargins(0, flagMargin, flagMargin, flagMargin);
        addView(flagView, flagParams);
        // Set GONE after being added, so the icon takes no space until setFlagVisiability(true) is
        // called.
        flagView.setVisibility(View.GONE);
        // The listener keeps a reference to this layout and calls its clearText, so the click
        // empties editText rather than acting on the icon.
        flagView.setOnClickListener(new ClearClickListener(this));//click to clear text

        // add the hidden button on the right side
        LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Also right-aligned: wrap-content width with full layout height, so it covers the same
        // right edge as the icon.
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn = new Button(this.context);
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setTextSize(15);
        // Opaque ARGB colour, the same value CountdownHandler restores on PhoneRegView's send-code
        // button.
        btn.setTextColor(0xFFFEC200);
        // Hidden by default; a caller must use getBtn to show it.
        btn.setVisibility(View.GONE);
        addView(btn, btnParams);
    }

    /*
    * change to sensitive mode
    * */
    public void setPasswordMode() {
        // password mode
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /*
    * clear the edit text
    * */
    public void clearText() {
        // Setting empty text fires the field's TextWatchers, including any added through
        // setOnTextChangeListener, so a watcher such as ClearButtonWatcher sees the change.
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Returns the same Button instance each time, so changes a caller makes to it show at once.
     */
    public Button getBtn() {
        return btn;
    }

    /**
     * Trims leading and trailing whitespace, so "  ab " gives "ab" and input of only spaces gives
     * ""; returns "" when editText is null.
     */
    public String getStringText() {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Returns the live icon view, so callers can change it beyond what setFlag and
     * setFlagVisiability cover.
     */
    public ImageView getFlagView() {
        return flagView;
    }

    /*
    * Set Input Enabled
    * */
    public void setEditable(boolean enabled) {
        // Only the inner field is enabled or disabled; the icon and the button keep their state
        // and stay clickable.
        editText.setEnabled(enabled);
    }


    /**
     * Only swaps between the two bitmaps decoded at construction; visibility is unchanged, so
     * setFlag(true) on a hidden icon shows nothing until setFlagVisiability(true).
     */
    public void setFlag(boolean isActive) {
        // If flagView is null, logs an error and returns without changing anything.
        if (flagView == null) {
            Log.e("MyEditText", "mIvFlag == null !!");
            return;
        } else {
            if(isActive) {
                flagView.setImageBitmap(activeFlagBitmap);
            } else {
                flagView.setImageBitmap(normalFlagBitmap);
            }
        }
    }

    /*
    * 设置清除按键是否可见
    * */
    public void setFlagVisiability(boolean visiable) {
        // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
        if (visiable) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }

    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }


    /**
     * Sends the listener to the inner EditText instead of this layout, so it reports focus on the
     * text field; a later call replaces the earlier listener.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * addTextChangedListener adds rather than replaces, so each call stacks another watcher and
     * nothing here removes one.
     */
    public void setOnTextChangeListener(TextWatcherAdapter adapter) {
        editText.addTextChangedListener(adapter);
    }

    /**
     * Same effect as setOnFocusChangeListener: both set the single focus listener of the inner
     * field, so whichever is called last wins.
     */
    public void setOnfocuseChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * Replacing the text fires the same TextWatchers as clearText does.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Size is in sp and replaces the 15sp set in initViews; does nothing if editText is null.
     */
    public void setTextSize(float size) {
        if (editText != null) {
            editText.setTextSize(size);
        }
    }
}
