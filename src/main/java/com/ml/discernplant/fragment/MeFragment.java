/*
 * Builds the settings screen from fragment_me and wires its tappable rows. Each time it resumes it
 * shows the shared toolbar with a back arrow and its title, binds the arrow to pop the back stack,
 * and collapses the activity's bottom tab bar to zero height. View lookups happen once, in
 * initView during onCreateView. The row listeners then build a new target fragment and pass it to
 * FragmentManager.startToFragment.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.manager.FragmentManager;
import com.ml.discernplant.utils.ToastUtils;
import com.ml.discernplant.utils.ToolBarUtils;

/**
 * Settings screen. Idea, privacy and money rows open their fragments (the money row
 * RechargeFragment) in R.id.content, the cache row toasts; the other fields are bound but only
 * these four rows react to taps.
 */
public class MeFragment extends Fragment {

    /**
     * Created on the first resume and reused on later ones, so the same wrapper around the
     * activity's toolbar serves every return to this screen.
     */
    private ToolBarUtils toolBarUtils;
    private ImageView icon;
    private TextView moeny;
    private LinearLayout moneyLayout;
    private RelativeLayout ideaLayout;
    private LinearLayout cache_layout;
    private RelativeLayout cacheLayout;
    private RelativeLayout privacyLayout;
    private TextView contact;
    public MeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        // initView must run before the view is returned so the row listeners are attached before
        // the screen can be tapped.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.ShowToolBar();
        // The toolbar is shared with other screens, so visibility, title and back action are set
        // again on every resume, overwriting whatever the previous screen left there.
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("设置");
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of this fragment's back stack, leaving the settings screen.
                getFragmentManager().popBackStack();
            }
        });

        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        // Zero height hides the tab bar while keeping it in the view tree. The cast requires the
        // tab bar's parent to be a RelativeLayout, otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        layoutParams.height = 0;
        tabBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView(View view){
        icon = view.findViewById(R.id.icon);
        moeny = view.findViewById(R.id.moeny);
        moneyLayout = view.findViewById(R.id.moneyLayout);
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh RechargeFragment is built on every tap, so no selection or typed amount
                // carries over between visits.
                FragmentManager.startToFragment(getClass().getSimpleName(), getFragmentManager(), R.id.content, new RechargeFragment());
            }
        });
        ideaLayout = view.findViewById(R.id.ideaLayout);
        ideaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdeaFragment ideaFragment = new IdeaFragment();
                FragmentManager.startToFragment(getClass().getSimpleName(), getFragmentManager(), R.id.content, ideaFragment);
            }
        });

        // cache_layout is only looked up; cacheLayout is the row that takes taps.
        cache_layout = view.findViewById(R.id.cache_layout);
        cacheLayout = view.findViewById(R.id.cacheLayout);
        cacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(getContext(), "缓存清除成功");
            }
        });

        privacyLayout = view.findViewById(R.id.privacyLayout);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyFragment privacyFragment = new PrivacyFragment();
                FragmentManager.startToFragment(getClass().getSimpleName(), getFragmentManager(), R.id.content, privacyFragment);
            }
        });

        contact = view.findViewById(R.id.contact);
    }
}
