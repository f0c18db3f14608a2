/*
 * Grid view that grows to the height of all its rows instead of scrolling within a bounded height.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SearchRecordGridView extends GridView {
    public SearchRecordGridView(Context context) {
        super(context);
    }

    public SearchRecordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecordGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets GridView take the full height of its rows;
        // the width keeps the parent's spec.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0x1fffffff, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,measureSpec);
    }
}
