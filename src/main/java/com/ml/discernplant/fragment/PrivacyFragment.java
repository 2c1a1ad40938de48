/*
 * Shows a static privacy-policy page inflated from fragment_privacy, with no views bound. On each
 * resume it shows the shared toolbar, makes the back arrow visible, sets the page title and wires
 * the arrow to pop the back stack; unlike the other screens it leaves the bottom tab bar as it
 * finds it.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ml.discernplant.R;
import com.ml.discernplant.utils.ToolBarUtils;

public class PrivacyFragment extends Fragment {


    /**
     * Built on the first resume and kept for later ones.
     */
    private ToolBarUtils toolBarUtils;
    public PrivacyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.ShowToolBar();
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("隐私政策");
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }
}
