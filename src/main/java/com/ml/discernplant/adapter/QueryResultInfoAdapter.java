/*
 * Renders string maps as rows, with the map key as the title and its value as the text.
 */
package com.ml.discernplant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ml.discernplant.R;

import java.util.List;
import java.util.Map;

public class QueryResultInfoAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public QueryResultInfoAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> map) {

        // Every pass writes the same two views, so a map with several entries ends up showing only
        // the last pair in its iteration order.
        for (String key : map.keySet()) {
            helper.setText(R.id.title, key);
            helper.setText(R.id.value, map.get(key));
        }

    }
}
