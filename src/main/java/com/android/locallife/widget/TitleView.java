/*
 * Title bar that inflates a shared layout holding a centre title, a back icon and a right-hand
 * text button. When built from XML, it styles these from TitleAttr attributes. Callers then attach
 * click listeners and can change the title or the right text by resource id; setting the right
 * text also shows that button.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.locallife.R;

/**
 * 统一标题栏
 */
public class TitleView extends LinearLayout {

    //标题
    private TextView titleTextView;
    //title回退按钮
    private ImageView backView;
    // 右侧按钮
    private TextView titleRightView;

    public TitleView(Context context) {
        // Each constructor chains to the three-argument one, so initView runs once for every
        // instance.
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * 初始化view
     */
    public void initView(AttributeSet attributeSet) {
        // Inflated with attachToRoot false and added at the end, so the whole layout becomes a
        // single child of this LinearLayout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_title, this, false);
        titleTextView = (TextView) inflate.findViewById(R.id.title_name);
        backView = (ImageView) inflate.findViewById(R.id.iv_back);
        titleRightView = (TextView) inflate.findViewById(R.id.title_right_view);
        RelativeLayout contentView = (RelativeLayout) inflate.findViewById(R.id.title_content_view);
        // An instance built in code has no attributes, so the title, right text and right button
        // visibility stay as the layout defines them.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TitleAttr);
            CharSequence text = typedArray.getText(R.styleable.TitleAttr_tb_centerTitle);
            titleTextView.setText(text);
            int resourceId = typedArray.getResourceId(R.styleable.TitleAttr_tb_backIcon, R.drawable.ic_back_white);
            backView.setImageResource(resourceId);
            contentView.setBackgroundColor(typedArray.getColor(R.styleable.TitleAttr_tb_bgColor, getResources().getColor(R.color.color_ffeb2222)));
            titleTextView.setTextColor(typedArray.getColor(R.styleable.TitleAttr_tb_titleTextColor, getResources().getColor(R.color.white)));
            titleRightView.setText(typedArray.getText(R.styleable.TitleAttr_tb_rightText));
            titleRightView.setTextColor(typedArray.getColor(R.styleable.TitleAttr_tb_rightTextColor, getResources().getColor(R.color.white)));
            // getDimension returns pixels, hence COMPLEX_UNIT_PX; when the attribute is absent,
            // the font_16 dimension is used.
            titleRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TitleAttr_tb_rightTextSize, getResources().getDimension(R.dimen.font_16)));

            // 右侧按钮默认是隐藏的
            if (typedArray.getBoolean(R.styleable.TitleAttr_tb_rightVisible, false)){
                titleRightView.setVisibility(VISIBLE);
            }else {
                titleRightView.setVisibility(GONE);
            }

        }
        addView(inflate);
    }

    /**
     * 添加返回键监听
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing one already set.
        if (backView!= null && onClickListener != null){
            backView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧按钮点击事件
     */
    public void setRightViewClickListener(View.OnClickListener onClickListener) {
        if (titleRightView!= null && onClickListener != null){
            titleRightView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置标题
     */
    public void setTitleName(int resId){
        // titleTextView is assigned in initView, so this setter works any time after construction.
        this.titleTextView.setText(resId);
    }

    /**
     * 设置右侧按钮名称
     */
    public void setTitleRightName(int resId){
        // Naming the right button always makes it visible, even when tb_rightVisible was false.
        this.titleRightView.setVisibility(VISIBLE);
        this.titleRightView.setText(resId);
    }
}
