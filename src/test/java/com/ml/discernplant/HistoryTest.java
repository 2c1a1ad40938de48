/*
 * Tests the history tab, which shows saved records of one type at a time in one RecyclerView under
 * a TabLayout: tab 0 shows type 0 and tab 1 shows type 1. Tapping a row opens ResultFragment with
 * that record's name, and a type with no records shows a single empty-text row.
 */
package com.ml.discernplant;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.db.DaoUtils;
import com.ml.discernplant.fragment.ResultFragment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The history tab.
public class HistoryTest extends AppTestSupport {

    /**
     * Saves each name as a record, every one typed 0 except the last, which is typed 1, then opens
     * bottom tab 2; ("熊猫") alone therefore leaves tab 0 empty.
     */
    private RecyclerView openHistory(String... plantsThenAnimal) {
        DaoUtils dao = new DaoUtils(app);
        for (int i = 0; i < plantsThenAnimal.length; i++) {
            SpotModel record = new SpotModel();
            record.setName(plantsThenAnimal[i]);
            record.setType(i == plantsThenAnimal.length - 1 ? 1 : 0);
            dao.insertModel(record);
        }
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(2);
        shown();
        return (RecyclerView) main.findViewById(R.id.recyclerView);
    }

    private void selectTab(int index) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Runs 100 ms of queued main-looper work so the list shows the newly selected tab before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tabsListTheirOwnRecordsAndOpenThem() {
        RecyclerView list = openHistory("玫瑰", "荷花", "熊猫");
        assertEquals(2, list.getAdapter().getItemCount());
        selectTab(1);
        assertEquals(1, list.getAdapter().getItemCount());

        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down then an up at the row centre, 10 ms apart, tap the row through the list's touch
        // handling rather than through performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(shown() instanceof ResultFragment);
        assertEquals("熊猫", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void emptyTypeShowsEmptyView() {
        RecyclerView list = openHistory("熊猫");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("暂无记录", ((TextView) list.getChildAt(0)).getText().toString());
        selectTab(1);
        assertTrue(list.getChildAt(0).findViewById(R.id.name) != null);
    }
}
