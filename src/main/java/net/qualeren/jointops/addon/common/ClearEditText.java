/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. A tap released over that icon empties the text. The view listens to its own focus
 * and text changes; both go through setClearIconVisible, which replaces only the right drawable
 * and keeps the other three.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 包含清除按钮的输入框
 */
public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    private boolean hasFocus;

    public ClearEditText(Context context){
 	this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs){
 	// 这里构造方法也很重要，不加这个很多属性不能在XML里面定义
 	this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle){
 	super(context, attrs, defStyle);
 	init();
    }

    private void init(){
 	// Index 2 is the right drawable, so an icon set in XML is reused. Its bounds are two thirds of
 	// the intrinsic size with integer division; for example, a 48 px icon becomes 48/3*2 = 32 px.
 	clearIcon = getCompoundDrawables()[2];
 	if (clearIcon == null){
            // 没有右侧图标时用系统的删除图标
 	    clearIcon = getResources().getDrawable(android.R.drawable.ic_delete);
 	}
 	clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth()/3*2, clearIcon.getIntrinsicHeight()/3*2);

 	setClearIconVisible(false);

 	// The view registers itself, so a later external setOnFocusChangeListener replaces this one
 	// and the icon stops following focus.
 	setOnFocusChangeListener(this);//    调用本身的setOnFocusChangeListener

 	addTextChangedListener(this);//	调用本身的addTextChangedListener
    }

/******************************************* 下面开始处理各种事件 ********************************************/
    @Override
    public boolean onTouchEvent(MotionEvent event){
 	if (event.getAction() == MotionEvent.ACTION_UP){
 	    if (getCompoundDrawables()[2] != null){
 		// The hit area is the horizontal band between the inner edge of the total right padding,
 		// which includes the drawable, and the plain right padding. The vertical position is not
 		// checked.
 		boolean touchedClearIcon = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));

 		if (touchedClearIcon){
 		    // 点击清除图标时清空输入内容
 		    setText("");
 		}
 	    }
 	}
 	// The event still goes to EditText, so cursor and focus handling run normally, even after
 	// clearing.
 	return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
 	this.hasFocus = hasFocus;
 	if (hasFocus){
 	    setClearIconVisible(getText().length() > 0);
 	}else{
 	    setClearIconVisible(false);
 	}
    }

    protected void setClearIconVisible(boolean visible){
 	Drawable right = visible ? clearIcon : null;
 	setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
 	// The hasFocus check keeps the icon hidden when text is set while the field is unfocused.
 	if (hasFocus){
 	    setClearIconVisible(s.length() > 0);
 	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    @Override
    public void afterTextChanged(Editable s){
    }

}
