/*
 * Shows one recognition: its name, description and image, plus a button that opens the
 * encyclopedia page in a DescFragment. When history is false, the fields come from the first entry
 * of plantModel's results and replace whatever the setters gave. When true, the setter values are
 * shown as they are. onResume shows the toolbar with a back arrow that pops the back stack, and
 * collapses the activity's tab bar to zero height.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.manager.FragmentManager;
import com.ml.discernplant.model.PlantModel;
import com.ml.discernplant.utils.GlideUtils;
import com.ml.discernplant.utils.ToolBarUtils;

public class ResultFragment extends Fragment {

    /**
     * Chooses where the shown fields come from; all setters must be called before the view is
     * created.
     */
    private boolean history;
    private String name;
    private String desc;
    private String imageUrl;
    private String baike_url;
    private PlantModel plantModel;
    private ToolBarUtils toolBarUtils;

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBaike_url(String baike_url) {
        this.baike_url = baike_url;
    }

    public void setPlantModel(PlantModel plantModel) {
        this.plantModel = plantModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, null);
        if (!history) {
            // Needs a plantModel with at least one result; entry 0 is the one shown.
            PlantModel.ResultBean top = plantModel.getResult().get(0);
            name = top.getName();
            // Without baike_info only the name is replaced; image, description and link keep their
            // setter values.
            if (top.getBaike_info() != null) {
                imageUrl = top.getBaike_info().getImage_url();
                desc = top.getBaike_info().getDescription();
                baike_url = top.getBaike_info().getBaike_url();
            }
        }
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.desc)).setText(desc);
        GlideUtils.loadImageview(getContext(), imageUrl, (ImageView) view.findViewById(R.id.image));
        view.findViewById(R.id.baike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DescFragment descFragment = new DescFragment();
                descFragment.setDescUrl(baike_url);
                // Pushed on the back stack under this class's simple name, so pressing back
                // returns here.
                FragmentManager.startToFragment(getClass().getSimpleName(), getFragmentManager(), R.id.content, descFragment);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built once and reused on later resumes.
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.ShowToolBar();
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("识别结果");
        // The listener is set again on each resume; popping returns to the previous back-stack
        // entry.
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        //隐藏TabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // Height 0 hides the bar but keeps it in the layout. The cast requires the bar's parent to
        // be a RelativeLayout.
        params.height = 0;
        tabBar.setLayoutParams(params);
    }
}
