/*
 * Checks recharge from settings. Once the balance reads 0.0, the test picks a tier or types an
 * amount, picks a pay type and confirms, which starts PayActivity with the order's URL in its
 * WebView. The page fetched from that URL must name the product and the amount, and the first
 * order must show as unpaid.
 */
package com.ml.discernplant;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Recharge: balance, tier or typed amount, pay type, the order, the pay page.
public class RechargeTest extends AppTestSupport {

    @Test
    public void orderCarriesAmountAndTypeToThePayPage() throws Exception {
        click(R.id.settingLayout);
        click(R.id.moneyLayout);
        TextView balance = (TextView) main.findViewById(R.id.moeny_number);
        // The balance comes from a request answered off the main thread, so the test polls until
        // it shows before choosing a tier.
        waitFor(() -> balance.getText().toString().equals("0.0"));

        click(R.id.recharge_layout3);
        click(R.id.check_type_zfb);
        click(R.id.recharge_now_layout);
        String page = payPage();
        assertTrue(page, page.contains("商品: 23") && page.contains("金额: 50 元") && page.contains("未支付"));

        ((EditText) main.findViewById(R.id.edit_money)).setText("25");
        click(R.id.check_type_wx);
        click(R.id.recharge_now_layout);
        page = payPage();
        assertTrue(page, page.contains("商品: 24") && page.contains("金额: 25 元"));
    }

    /** Waits for PayActivity, checks it loads the order's payUrl, and returns that page. */
    private String payPage() throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        String url = shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("url"), url);
        // Robolectric's WebView only records the URL, so the page text is fetched over HTTP here
        // to check what the server rendered for the order.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
