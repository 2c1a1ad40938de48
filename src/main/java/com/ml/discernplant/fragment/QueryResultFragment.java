/*
 * Lists query results as rows, one per entry of the info map that setInfo supplies before the view
 * is created. onCreateView binds the RecyclerView, then initRecyclerView turns info into a list of
 * single-entry maps and hands it to QueryResultInfoAdapter. onResume shows the back arrow and
 * title and collapses the bottom tab bar to zero height. onStop restores the bar to WRAP_CONTENT,
 * so it is hidden only while this screen is started.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.adapter.QueryResultInfoAdapter;
import com.ml.discernplant.utils.LogUtils;
import com.ml.discernplant.utils.ToolBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryResultFragment extends Fragment {


    private ToolBarUtils toolBarUtils;
    private RecyclerView recyclerView;

    /**
     * Backing list for the adapter; the same instance is cleared and refilled, so an existing
     * adapter keeps pointing at the current rows.
     */
    private List<Map<String, String>> data = new ArrayList<>();

    private String title;
    /**
     * Must be set before onCreateView, because initRecyclerView iterates its keys and a null map
     * makes that loop throw NullPointerException.
     */
    private Map<String, String> info;
    private QueryResultInfoAdapter queryResultInfoAdapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }

    public QueryResultFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_result, null);
        initView(view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("查询结果");
        ///隐藏底下标签
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        layoutParams.height = 0;
        tabBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the zero height set in onResume; without it the tab bar would stay collapsed
        // after leaving this screen.
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tabBar.setLayoutParams(layoutParams);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (data == null)
            data = new ArrayList<>();

        // Cleared first so a recreated view does not append duplicate rows.
        data.clear();
        // Each key becomes its own map, in info's key iteration order: info {a=1, b=2} yields data
        // [{a=1}, {b=2}].
        for (String key : info.keySet()) {
            Map<String, String> map = new HashMap<>();
            map.put(key,info.get(key));
            data.add(map);
        }
        // Reused across view recreations. It was built over the same data list, so refilling that
        // list gives it the new rows.
        if (queryResultInfoAdapter == null)
            queryResultInfoAdapter = new QueryResultInfoAdapter(R.layout.item_query_result, data);
        recyclerView.setAdapter(queryResultInfoAdapter);
        // Child clicks inside a row only log their adapter position.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("postion:" + position);
            }
        });
    }

}
