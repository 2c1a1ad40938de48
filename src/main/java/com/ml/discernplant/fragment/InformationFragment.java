/*
 * Shows the information layout. On resume it hides the toolbar's back arrow and lets the
 * activity's tab bar size itself to its content.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.utils.ToolBarUtils;

/**
 * 资讯界面
 */
public class InformationFragment extends Fragment {

    private ToolBarUtils toolBarUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局
        View view = inflater.inflate(R.layout.fragment_information, null);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (toolBarUtils == null) {
            toolBarUtils = new ToolBarUtils(getActivity());
        }
        // The toolbar's visibility and title are left as the previous screen set them; only the
        // back arrow is hidden.
        toolBarUtils.getIv_back().setVisibility(View.INVISIBLE);

        // R.id.tabbar is the JPTabBar inside activity_main's RelativeLayout, as in the other
        // fragments.
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // WRAP_CONTENT sizes the tab bar to its content. This undoes the zero height other screens
        // set, instead of using the fixed 56dp that HomeFragment and HistoryFragment apply.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabBar.setLayoutParams(params);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
