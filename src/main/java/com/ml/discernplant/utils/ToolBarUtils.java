/*
 * Looks up an activity's shared toolbar views once, at construction, then hands them out or shows
 * and hides the toolbar.
 */
package com.ml.discernplant.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.discernplant.R;

public class ToolBarUtils {

    private View toolbar;
    private View iv_back;
    private ImageView backIcon;
    private TextView mTitle;

    public ToolBarUtils(Activity activity) {
        // The activity's content view must already be set, or these lookups return null.
        toolbar = activity.findViewById(R.id.toolbar);
        iv_back = activity.findViewById(R.id.iv_back);
        backIcon = activity.findViewById(R.id.back_icon);
        mTitle = activity.findViewById(R.id.title);
    }

    public View getIv_back() {
        return iv_back;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void ShowToolBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hidenToolBar() {
        // GONE also frees the toolbar's layout space, which INVISIBLE would keep.
        toolbar.setVisibility(View.GONE);
    }
}
