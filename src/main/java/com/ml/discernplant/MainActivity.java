/*
 * Hosts three tab fragments under a bottom tab bar, makes the bar's middle view a capture button,
 * and on creation fetches an access token with client credentials. Selecting a tab swaps its
 * fragment into R.id.content. The middle button first selects tab 0 and flushes that transaction,
 * so the home fragment is attached before startTakePhoto is called on it. The token arrives
 * asynchronously, and getAccess_token returns null until the request succeeds.
 */
package com.ml.discernplant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.ml.discernplant.fragment.HistoryFragment;
import com.ml.discernplant.fragment.HomeFragment;
import com.ml.discernplant.fragment.InformationFragment;
import com.ml.discernplant.manager.Config;
import com.ml.discernplant.utils.LogUtils;
import com.ml.discernplant.utils.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Each fragment is created once per activity and reused on every switch, so title i of
     * setTitles maps to fragments[i].
     */
    private final Fragment[] fragments = {new HomeFragment(), new InformationFragment(), new HistoryFragment()};
    private JPTabBar tabBar;
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tabbar);
        tabBar.setTitles("首页", "资讯", "历史");
        tabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // replace is not added to the back stack, so switching tabs keeps no history.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragments[index]).commit();
            }
        });
        TextView middle = (TextView) tabBar.getMiddleView();
        middle.setText("识别");
        middle.setTextColor(0xFFFFFFFF);
        middle.setBackgroundResource(R.drawable.bg_btn);
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先回到首页并让它立即挂上, 再开始拍照识别
                tabBar.setSelectTab(0);
                // commit() only schedules the replace; this runs it now, so it has completed
                // before the call below.
                getSupportFragmentManager().executePendingTransactions();
                ((HomeFragment) fragments[0]).startTakePhoto();
            }
        });
        tabBar.setSelectTab(0);
        requestToken();
    }

    /**
     * 获取识别服务的access_token
     */
    private void requestToken() {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "client_credentials");
        map.put("client_id", Config.API_KEY);
        map.put("client_secret", Config.SECRET_KEY);
        OkHttpUtils.postMap(this, "https://aip.baidubce.com/oauth/2.0/token", map, new OkHttpUtils.OnOkHttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // Failures are only logged, and access_token stays null.
                LogUtils.i("token e-->" + e.getMessage());
            }

            @Override
            public void onFailure(String jsonMsg) {
                LogUtils.i("token onFailure-->" + jsonMsg);
            }

            @Override
            public void onSuccessful(String data) throws JSONException {
                // Runs on the main thread, because OkHttpUtils posts every callback there. A body
                // without access_token throws JSONException, which OkHttpUtils catches and logs.
                access_token = new JSONObject(data).getString("access_token");
            }
        });
    }
}
