/*
 * Drives QueryResultFragment and two adapters as a caller would. The fragment gets a title and a
 * map and lists one row per entry, while DeviceAdapter and QueryInfoAdapter each fill one row from
 * their models. Rows are created and bound by hand through bind, so no layout pass is needed.
 */
package com.ml.discernplant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ml.discernplant.adapter.DeviceAdapter;
import com.ml.discernplant.adapter.QueryInfoAdapter;
import com.ml.discernplant.fragment.QueryResultFragment;
import com.ml.discernplant.manager.FragmentManager;
import com.ml.discernplant.model.DeviceModel;
import com.ml.discernplant.model.QueryInfoModel;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

// QueryResultFragment, DeviceAdapter and QueryInfoAdapter, driven as a caller would.
public class QueryResultTest extends AppTestSupport {

    @Test
    public void oneRowAKey() {
        Map<String, String> info = new HashMap<>();
        info.put("名称", "玫瑰");
        info.put("科", "蔷薇科");
        QueryResultFragment fragment = new QueryResultFragment();
        fragment.setTitle("玫瑰");
        fragment.setInfo(info);
        FragmentManager.startToFragment("test", main.getSupportFragmentManager(), R.id.content, fragment);
        assertSame(fragment, shown());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // HashMap order is unspecified, so the key is read back from the bound row and its value
        // looked up in the map, rather than assuming which entry sits at position 1.
        BaseViewHolder row = bind((BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter(), list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        String key = ((TextView) row.getView(R.id.title)).getText().toString();
        assertEquals(info.get(key), ((TextView) row.getView(R.id.value)).getText().toString());
    }

    @Test
    public void adaptersBindTheirRows() {
        // A detached RecyclerView with a layout manager serves only as the parent the adapters
        // inflate their rows against.
        RecyclerView parent = new RecyclerView(main);
        parent.setLayoutManager(new LinearLayoutManager(main));
        BaseViewHolder device = bind(new DeviceAdapter(R.layout.item_device,
                Collections.singletonList(new DeviceModel("相机", "已连接"))), parent, 0);
        assertEquals("相机", ((TextView) device.getView(R.id.name)).getText().toString());
        assertEquals("已连接", ((TextView) device.getView(R.id.title)).getText().toString());

        // The model is parsed by Gson from JSON, as a server answer would be, giving one product
        // entry.
        QueryInfoModel model = new Gson().fromJson("{\"data\":{\"productInfos\":[{\"name\":\"植物识别\",\"url\":\"plant\"}]}}", QueryInfoModel.class);
        QueryInfoAdapter adapter = new QueryInfoAdapter(R.layout.item_query_info, model.getData().getProductInfos());
        adapter.setUrl(origin(server));
        assertEquals("植物识别", ((TextView) bind(adapter, parent, 0).getView(R.id.desc)).getText().toString());
    }

    /**
     * Asks for the view type at position, creates a holder of that type and binds it, the two
     * calls a RecyclerView makes for a visible row.
     */
    private static BaseViewHolder bind(BaseQuickAdapter<?, BaseViewHolder> adapter, RecyclerView parent, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
