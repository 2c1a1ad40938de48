/*
 * Binds product entries from a query result to rows that show the entry's name and an icon fetched
 * from a base address set through setUrl; taps on the row's main layout reach the child-click
 * listener.
 */
package com.ml.discernplant.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ml.discernplant.R;
import com.ml.discernplant.model.QueryInfoModel;
import com.ml.discernplant.utils.GlideUtils;

import java.util.List;

public class QueryInfoAdapter extends BaseQuickAdapter<QueryInfoModel.DataBean.ProductInfosBean, BaseViewHolder> {


    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public QueryInfoAdapter(int layoutResId, List<QueryInfoModel.DataBean.ProductInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryInfoModel.DataBean.ProductInfosBean item) {
        helper.setText(R.id.desc, item.getName())
                .addOnClickListener(R.id.mainLayout)
        ;


        ImageView image = helper.getView(R.id.icon);
        // The icon address is the base, a slash, the item's url field and then .png, so base "a"
        // with url "b" gives "a/b.png"; setUrl must run before any row binds.
        String iconUrl = url + "/" + item.getUrl() + ".png";
        GlideUtils.loadImageview(mContext, iconUrl, image);
    }
}
