/*
 * Recharge screen: the user picks one of four preset amounts or types an amount, picks one of two
 * payment types, and starts a payment. Each resume resets the toolbar, hides the bottom tab bar,
 * clears the typed amount, hides the keyboard and fetches app info. That info is stored in
 * AppInfoManager, then used to show the balance and to enable the payment-type toggles. Tapping
 * the recharge button posts a pay request built from the current selection and the stored user id.
 * On success it opens PayActivity with the returned payment URL.
 */
package com.ml.discernplant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.PayActivity;
import com.ml.discernplant.R;
import com.ml.discernplant.manager.AppInfoManager;
import com.ml.discernplant.model.AppInfoModel;
import com.ml.discernplant.utils.KeyboardUtils;
import com.ml.discernplant.utils.LogUtils;
import com.ml.discernplant.utils.OkHttpUtils;
import com.ml.discernplant.utils.ParmasUtils;
import com.ml.discernplant.utils.SharedPreferencesUtil;
import com.ml.discernplant.utils.ToolBarUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment {

    private TextView tv;
    private TextView moeny_number;
    private TextView recharge_flows_coin1;
    private TextView recharge_money1;
    private LinearLayout recharge_layout1;

    private TextView recharge_flows_coin2;
    private TextView recharge_money2;
    private LinearLayout recharge_layout2;

    private TextView recharge_flows_coin3;
    private TextView recharge_money3;
    private LinearLayout recharge_layout3;

    private TextView recharge_flows_coin4;
    private TextView recharge_money4;
    private LinearLayout recharge_layout4;

    private TextView flows_price;
    private EditText edit_money;
    private ImageView wx_icon;
    private LinearLayout wxpay_layout;
    private ImageView check_type_wx;
    private ImageView zfb_icon;
    private RelativeLayout zfbpay_layout;
    private ImageView check_type_zfb;
    private ImageView balan_icon;
    private ImageView check_type_balan;
    private RelativeLayout applepay_layout;
    private RelativeLayout recharge_now_layout;

    /**
     * Payment type chosen by the two check icons. initPay maps 0 to productId "24" and any other
     * value to "23".
     */
    private int seleRechargeIndex = 0; ///0是微信，1是支付宝
    /**
     * Index of the selected preset, 0 to 3, set by settingSelectedStatus; initPay turns it into an
     * amount only when edit_money is empty.
     */
    private int seleRechargeNumber = 0;

    private TextView nav_title;
    private TextView nav_right_title;
    private ImageView back_ima;

    public RechargeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flows_coin_recharge_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new toolbar wrapper is made on each resume, and the back arrow's listener is replaced
        // each time.
        ToolBarUtils toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.getmTitle().setText("充值");
        toolBarUtils.getIv_back().setVisibility(View.VISIBLE);
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ///隐藏底下标签
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);

        // Height 0 hides the tab bar; the cast requires its parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        layoutParams.height = 0;
        tabBar.setLayoutParams(layoutParams);

        ///清除EditText数据
        edit_money.setText("");
        ///关闭软键盘
        KeyboardUtils.hideKeyboard(getActivity());

        // Runs on every resume, so the balance is refreshed and the toggles rebound each time the
        // screen returns.
        initRequestAppInfo();
    }

    private void initRequestAppInfo() {
        Map<String, String> map = new HashMap<>();
        // The mobile parameter is added only when a phone value is stored; otherwise the map
        // handed to ParmasUtils is empty.
        if (SharedPreferencesUtil.getString(getContext(), "phone") != null)
            map.put("mobile", SharedPreferencesUtil.getString(getContext(), "phone"));
        ParmasUtils parmasUtils = new ParmasUtils(getContext(), map);
        // Posts the parameters ParmasUtils builds from the map; the three callbacks below cover an
        // I/O error, an error reply and success.
        OkHttpUtils.postJson(getContext(), "https://server.example/api/users/getAppInfo", parmasUtils.getPar(), new OkHttpUtils.OnOkHttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // Failures are only logged. The balance keeps its previous text, and on a first
                // load the payment-type toggles stay without listeners.
                LogUtils.i("e-->" + e.getMessage());
            }

            @Override
            public void onFailure(String jsonMsg) {
                LogUtils.i("onFailure-->" + jsonMsg);
            }

            @Override
            public void onSuccessful(String data) throws JSONException {
                LogUtils.i("json:" + data);
                Gson gson = new Gson();
                // The parsed model replaces the stored app info before initSetingData reads it
                // back, so these two steps must stay in this order.
                AppInfoModel appInfoModel = gson.fromJson(data, AppInfoModel.class);
                AppInfoManager.getInstance(getActivity().getApplicationContext()).setAppInfo(appInfoModel);
                initSetingData();
            }
        });
    }

    private void initSetingData() {
        // Reads the app info stored by initRequestAppInfo. The getData().getAcc() and
        // getUserInfo() chains assume a complete response.
        AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity().getApplicationContext());
        // Prefixing an empty string turns the balance into a String for setText.
        moeny_number.setText("" + appInfoManager.getAppInfo().getData().getAcc().getAvaBalance());
        check_type_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set on every tap so exactly one shows the selected image.
                check_type_wx.setImageResource(R.mipmap.pay_se);
                check_type_zfb.setImageResource(R.mipmap.pay_nomal);
                seleRechargeIndex = 0;
            }
        });
        check_type_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_type_wx.setImageResource(R.mipmap.pay_nomal);
                check_type_zfb.setImageResource(R.mipmap.pay_se);
                seleRechargeIndex = 1;
            }
        });
    }

    private void initView(View view) {
        moeny_number = view.findViewById(R.id.moeny_number);
        recharge_flows_coin1 = view.findViewById(R.id.recharge_flows_coin1);
        recharge_money1 = view.findViewById(R.id.recharge_money1);
        recharge_layout1 = view.findViewById(R.id.recharge_layout1);
        recharge_flows_coin2 = view.findViewById(R.id.recharge_flows_coin2);
        recharge_money2 = view.findViewById(R.id.recharge_money2);
        recharge_layout2 = view.findViewById(R.id.recharge_layout2);
        recharge_flows_coin3 = view.findViewById(R.id.recharge_flows_coin3);
        recharge_money3 = view.findViewById(R.id.recharge_money3);
        recharge_layout3 = view.findViewById(R.id.recharge_layout3);
        recharge_flows_coin4 = view.findViewById(R.id.recharge_flows_coin4);
        recharge_money4 = view.findViewById(R.id.recharge_money4);
        recharge_layout4 = view.findViewById(R.id.recharge_layout4);
        edit_money = view.findViewById(R.id.edit_money);
        wx_icon = view.findViewById(R.id.wx_icon);
        check_type_wx = view.findViewById(R.id.check_type_wx);
        zfb_icon = view.findViewById(R.id.zfb_icon);
        check_type_zfb = view.findViewById(R.id.check_type_zfb);
        zfbpay_layout = view.findViewById(R.id.zfbpay_layout);
        wxpay_layout = view.findViewById(R.id.wxpay_layout);
        recharge_now_layout = view.findViewById(R.id.recharge_now_layout);
        recharge_now_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///立即充值
                LogUtils.i("选中金额:" + seleRechargeNumber);
                LogUtils.i("支付类型:" + seleRechargeIndex);
                // initPay reads both selections as they stand at the moment of the tap.
                initPay();

            }
        });
        // Preset 1 starts selected, matching seleRechargeNumber's default of 0.
        settingSelectedStatus(recharge_layout1, recharge_flows_coin1, recharge_money1);
        recharge_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every preset's views are deselected first so only the tapped preset stays
                // selected.
                closeBackgroundColor();
                settingSelectedStatus(recharge_layout1, recharge_flows_coin1, recharge_money1);
            }
        });
        recharge_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBackgroundColor();
                settingSelectedStatus(recharge_layout2, recharge_flows_coin2, recharge_money2);
            }
        });
        recharge_layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBackgroundColor();
                settingSelectedStatus(recharge_layout3, recharge_flows_coin3, recharge_money3);
            }
        });
        recharge_layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBackgroundColor();
                settingSelectedStatus(recharge_layout4, recharge_flows_coin4, recharge_money4);

            }
        });
    }

    /**
     * Records which preset a layout stands for and marks that preset's three views selected;
     * callers clear the others first through closeBackgroundColor.
     */
    private void settingSelectedStatus(View view, TextView flows_coin, TextView recharge_money) {
        // Maps the layout id to a preset index. An id matching none of the four leaves
        // seleRechargeNumber unchanged but still marks the views selected.
        switch (view.getId()) {
            case R.id.recharge_layout1:
                seleRechargeNumber = 0;
                break;
            case R.id.recharge_layout2:
                seleRechargeNumber = 1;
                break;
            case R.id.recharge_layout3:
                seleRechargeNumber = 2;
                break;
            case R.id.recharge_layout4:
                seleRechargeNumber = 3;
                break;
        }
        view.setSelected(true);
        flows_coin.setSelected(true);
        recharge_money.setSelected(true);
    }

    /**
     * Clears selected state on the layout, coin and money views of all four presets, twelve views
     * in total.
     */
    private void closeBackgroundColor() {
        recharge_layout1.setSelected(false);
        recharge_layout2.setSelected(false);
        recharge_layout3.setSelected(false);
        recharge_layout4.setSelected(false);
        recharge_flows_coin1.setSelected(false);
        recharge_flows_coin2.setSelected(false);
        recharge_flows_coin3.setSelected(false);
        recharge_flows_coin4.setSelected(false);
        recharge_money1.setSelected(false);
        recharge_money2.setSelected(false);
        recharge_money3.setSelected(false);
        recharge_money4.setSelected(false);
    }

    private void initPay() {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity().getApplicationContext());

        Map<String, String> map = new HashMap<>();
        if (seleRechargeIndex == 0) {
            ///微信支付
            map.put("productId", "24");
        } else {
            map.put("productId", "23");
        }

        // Any typed text overrides the preset and is sent as typed. An empty field with
        // seleRechargeNumber 2 sends amount "50", while a typed "25" sends "25" whatever preset is
        // selected.
        if (edit_money.getText().toString().length() > 0) {
            map.put("amount", edit_money.getText().toString());
        } else {
            // Presets 0, 1 and 2 map to "10", "30" and "50"; any other index, including 3, sends
            // "100".
            if (seleRechargeNumber == 0) {
                map.put("amount", "10");
            } else if (seleRechargeNumber == 1) {
                map.put("amount", "30");
            } else if (seleRechargeNumber == 2) {
                map.put("amount", "50");
            } else {
                map.put("amount", "100");
            }
        }
        // Takes the user id from the app info stored by initRequestAppInfo, so paying relies on
        // that request having succeeded at least once.
        map.put("userId", "" + appInfoManager.getAppInfo().getData().getUserInfo().getId());

        ParmasUtils parmasUtils = new ParmasUtils(getContext(), map);
        OkHttpUtils.postJson(getContext(), "https://server.example/api/pays/create", parmasUtils.getPar(), new OkHttpUtils.OnOkHttpCallback() {
            @Override
            public void onFailure(IOException e) {
                LogUtils.i("e-->" + e.getMessage());
            }

            @Override
            public void onFailure(String jsonMsg) {
                LogUtils.i("onFailure-->" + jsonMsg);
            }

            @Override
            public void onSuccessful(String data) throws JSONException {
                LogUtils.i("json:" + data);

                // Expects a data object that holds payUrl. A missing key makes getJSONObject or
                // getString throw JSONException, which onSuccessful declares, and then no activity
                // is started.
                JSONObject jsonObject = new JSONObject(data);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String url = dataObject.getString("payUrl");

                Intent intent = new Intent(getActivity(), PayActivity.class);
                // The payment URL is handed to PayActivity under the "url" extra.
                intent.putExtra("url",url);
                startActivity(intent);

            }
        });
    }

}
