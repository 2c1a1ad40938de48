/*
 * Shows SpotModel records as list rows, each with a name, a creation time and a rounded image
 * loaded through GlideUtils; taps on the row's main layout reach the adapter's child-click
 * listener rather than its item-click listener.
 */
package com.ml.discernplant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ml.discernplant.R;
import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.utils.GlideUtils;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<SpotModel, BaseViewHolder> {



    public HistoryAdapter(int layoutResId, List<SpotModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotModel item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, item.getCreate_time())
                .addOnClickListener(R.id.mainLayout)
        ;

        RoundedImageView image = helper.getView(R.id.image);
        // mContext comes from the BaseQuickAdapter base class.
        GlideUtils.loadImageview(mContext, item.getImage_url(), image);
    }
}
