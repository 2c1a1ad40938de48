package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
        toolBarUtils.getIv_back().setVisibility(View.INVISIBLE);
        toolBarUtils.getIv_back().setVisibility(View.INVISIBLE);

        // This requires R.id.tabbar to be a BottomNavigationView inside a LinearLayout. The other
        // fragments cast the same id to JPTabBar with RelativeLayout params, so the activity
        // layout decides which of these casts holds.
        BottomNavigationView tabBar = (BottomNavigationView) getActivity().findViewById(R.id.tabbar);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) tabBar.getLayoutParams();
        // WRAP_CONTENT gives the bar its natural height rather than the fixed 56dp used elsewhere.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabBar.setLayoutParams(params);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
