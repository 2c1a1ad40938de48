/*
 * Feedback screen with a text box and a submit button. Pressing submit shows a thank-you toast and
 * clears the box. The toolbar is shown with its own title and a back arrow that pops the back
 * stack.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ml.discernplant.R;
import com.ml.discernplant.utils.ToastUtils;
import com.ml.discernplant.utils.ToolBarUtils;

/**
 * 意见反馈界面
 */
public class IdeaFragment extends Fragment implements View.OnClickListener {

    /**
     * This layout is registered with the fragment's listener, but onClick acts only on the commit
     * id, so taps on the layout have no effect.
     */
    private RelativeLayout contentLayout;
    private ToolBarUtils toolBarUtils;
    private EditText edit_content;
    private Button commit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局
        View view = inflater.inflate(R.layout.fragment_idea, null);
        initView(view);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        // This screen shows the toolbar and sets its title, while InformationFragment leaves the
        // toolbar as it was.
        toolBarUtils.ShowToolBar();
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("意见反馈");
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private void initView(View view) {
        contentLayout = view.findViewById(R.id.contentLayout);
        contentLayout.setOnClickListener(this);
        commit = view.findViewById(R.id.commit);
        commit.setOnClickListener(this);


        edit_content = view.findViewById(R.id.edit_content);
    }

    @Override
    public void onClick(View v) {
        // Every registered click arrives here, and only the commit button does anything. The text
        // is cleared after the toast, so each submission starts from an empty box.
        if (v.getId() == R.id.commit) {
            ToastUtils.showShort(getContext(), "意见提交成功,感谢您的反馈!");
            edit_content.setText("");
        }
    }
}
