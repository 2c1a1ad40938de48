// Stand-in for JPTabBar: a horizontal bar of text tabs with a middle view between them.
package com.jpeng.jptabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JPTabBar extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private final TextView middleView;
    private OnTabSelectListener listener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        middleView = newTab("");
    }

    private TextView newTab(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    public JPTabBar setTitles(String... titles) {
        removeAllViews();
        tabs.clear();
        //选中绿色,未选中灰色
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF2E9B4E, 0xFF888888});
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = newTab(titles[i]);
            tab.setTextColor(colors);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                }
            });
            tabs.add(tab);
            addView(tab);
        }
        // Here the middle slot always exists as an empty TextView put at index (n + 1) / 2, which
        // is after the second of four tabs; the library adds a middle view only when its
        // TabMiddleView attribute names a layout.
        addView(middleView, (titles.length + 1) / 2);
        return this;
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectTab(int index) {
        for (int i = 0; i < tabs.size(); i++)
            tabs.get(i).setSelected(i == index);
        if (listener != null)
            listener.onTabSelect(index);
    }

    public View getMiddleView() {
        return middleView;
    }
}
