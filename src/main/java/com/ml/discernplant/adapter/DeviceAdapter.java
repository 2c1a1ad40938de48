/*
 * Binds each DeviceModel in the list to one row of the given layout, filling its name and title
 * text views, so the layout passed in must contain both ids.
 */
package com.ml.discernplant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ml.discernplant.R;
import com.ml.discernplant.model.DeviceModel;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {


    public DeviceAdapter(int layoutResId, List<DeviceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModel item) {

        helper.setText(R.id.name, item.getName())
                .setText(R.id.title, item.getTitle());
    }
}
