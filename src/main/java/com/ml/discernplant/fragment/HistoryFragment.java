/*
 * Lists saved recognition records in a two-column grid under two tabs, plant first and animal
 * second. The tab position is passed to DaoUtils.queryModelByQueryBuilder: 0 when the list is
 * first built, and the selected index on each tab change. The returned list replaces both the data
 * field and the adapter's contents. Tapping an item copies that record's fields into a new
 * ResultFragment marked as history and navigates to it. The root view is kept across view
 * recreation, and the tab bar is shown on resume and collapsed on stop.
 */
package com.ml.discernplant.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.adapter.HistoryAdapter;
import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.db.DaoUtils;
import com.ml.discernplant.manager.FragmentManager;
import com.ml.discernplant.utils.LogUtils;
import com.ml.discernplant.utils.ToolBarUtils;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别历史界面
 */
public class HistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    /**
     * List for the selected tab. The click handler indexes into it, so it must be the same list
     * the adapter shows. initRecyclerView and onTabSelected keep this true by assigning it and
     * handing it to the adapter together.
     */
    private List<SpotModel> data;
    private DaoUtils daoUtils;
    private ToolBarUtils toolBarUtils;
    private TabLayout tabLayout;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance, so a fragment coming
        // back from the back stack keeps its old list and selected tab.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history, null);
            initView(rootView);
            initRecyclerView();//设置数据适配器
        } else {
            // A reused view may still be attached to its old container, and a view that has a
            // parent cannot be added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (null != parent)
                parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());

        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // This icon stays hidden while the history screen is up; onDestroyView makes it visible
        // again.
        toolBarUtils.getBackIcon().setVisibility(View.INVISIBLE);
        toolBarUtils.ShowToolBar();
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("识别历史");

        //显示tabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        tabBar.getMiddleView().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // 56dp, converted to pixels, restores the tab bar that onStop and DescFragment collapse to
        // zero height; its middle view is shown along with it.
        params.height = RxImageTool.dp2px(56);
        tabBar.setLayoutParams(params);

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("onstop");
        //隐藏tabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        tabBar.getMiddleView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        params.height = 0;
        tabBar.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("onDestroyView");
        toolBarUtils.getBackIcon().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("onDestroy");
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tabLayout = view.findViewById(R.id.tabLayout);

        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        List<String> tabList = new ArrayList<>();
        tabList.add("植物");
        tabList.add("动物");

        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabList.get(i));

            // Only the first tab, index 0, is added as selected, matching the initial query with 0
            // in initRecyclerView. Because the listener is attached after the tabs are added, no
            // extra query runs at startup.
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab选中
                LogUtils.i("onTabSelected:" + tab.getPosition());
                if (data == null)
                    data = new ArrayList<>();

                // clear empties the list the adapter currently holds. The field is then replaced
                // by the query result for this tab's position, and setNewData shows it.
                data.clear();
                data = daoUtils.queryModelByQueryBuilder(tab.getPosition());
                historyAdapter.setNewData(data);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (daoUtils == null)
            daoUtils = new DaoUtils(getContext());

        if (data == null)
            data = new ArrayList<>();

        data.clear();
        data = daoUtils.queryModelByQueryBuilder(0);

        //创建Adapter
        historyAdapter = new HistoryAdapter(R.layout.item_history, data);
        // The adapter shows this view instead of items when the query returns no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);

        historyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(historyAdapter);
        // OnItemChildClickListener fires for clicks on child views that the adapter registers
        // inside each item, not for clicks on the whole item.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("postion:" + position);
                ResultFragment resultFragment = new ResultFragment();

                // Marks the page as showing these stored fields, the same way the home pager opens
                // it, rather than a fresh PlantModel.
                resultFragment.setHistory(true);
                resultFragment.setName(data.get(position).name);
                resultFragment.setDesc(data.get(position).description);
                resultFragment.setImageUrl(data.get(position).image_url);
                resultFragment.setBaike_url(data.get(position).baike_url);
                FragmentManager.startToFragment(this.getClass().getSimpleName(), getFragmentManager(), R.id.content, resultFragment);
            }
        });

    }

}
