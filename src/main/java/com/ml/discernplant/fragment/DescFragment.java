/*
 * Shows one entry's web page in a WebView, with the shared toolbar titled for it and a back arrow
 * that pops the fragment back stack. The caller must set the page address through setDescUrl
 * before the fragment creates its view, because onCreateView loads it once through initWebView.
 * While this screen is visible, the activity's tab bar is collapsed to zero height.
 */
package com.ml.discernplant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.R;
import com.ml.discernplant.utils.ToolBarUtils;

/**
 * 百科详情界面
 */
public class DescFragment extends Fragment {

    private WebView webview;
    private ToolBarUtils toolBarUtils;
    /**
     * Page address read by initWebView only when the view is created, so changing it afterwards
     * does not reload the page.
     */
    private String descUrl;

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局
        View view = inflater.inflate(R.layout.fragment_desc, null);
        initView(view);
        initWebView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // ToolBarUtils is built on the first resume and reused on later resumes.
        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());

        toolBarUtils.ShowToolBar();
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getmTitle().setText("百科详情");
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        //隐藏TabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // Zero height hides the tab bar without removing it; HistoryFragment and HomeFragment set
        // it back to 56dp when they resume.
        params.height = 0;
        tabBar.setLayoutParams(params);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void initView(View view) {
        webview = view.findViewById(R.id.webview);

    }

    /**
     * 打开网页
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        //WebSettings是WebView设置辅助类。允许JavaScript脚本运行
        settings.setJavaScriptEnabled(true);
        webview.canGoBack();//是否可以向后退
        webview.canGoForward();//是否可以向前走

        webview.loadUrl(descUrl);//加载需要显示的网页
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the navigation, so followed
                // links stay inside this view.
                view.loadUrl(url);//使用当前的webview处理跳转
                return true;
            }
        });

    }
}
