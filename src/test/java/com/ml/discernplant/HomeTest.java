/*
 * Checks the first screen and what it leads to. Home shows with the toolbar gone, a 56 dp tab bar
 * with its middle button, and six sample plants. The first sample opens a result screen that
 * collapses the tab bar to height 0, and its encyclopedia link loads that plant's URL. Tab 1 shows
 * the information screen with the tab bar visible.
 */
package com.ml.discernplant;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.ml.discernplant.fragment.DescFragment;
import com.ml.discernplant.fragment.HomeFragment;
import com.ml.discernplant.fragment.InformationFragment;
import com.ml.discernplant.fragment.ResultFragment;
import com.ml.discernplant.manager.Config;
import com.vondear.rxtool.RxImageTool;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestSupport {

    @Test
    public void startShowsSamplePlants() {
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        JPTabBar tabBar = (JPTabBar) main.findViewById(R.id.tabbar);
        // dp2px converts 56 dp for the test device's density, so this check holds at any density.
        assertEquals(RxImageTool.dp2px(56), tabBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, tabBar.getMiddleView().getVisibility());
        // The pager has no id here and is reached as the first child of this layout.
        ViewPager pager = (ViewPager) ((RelativeLayout) main.findViewById(R.id.relative_plane_bj)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    public void samplePlantOpensResultAndEncyclopedia() {
        click(R.id.look_src);
        assertTrue(shown() instanceof ResultFragment);
        assertEquals(Config.plantName[0], ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(0, main.findViewById(R.id.tabbar).getLayoutParams().height);

        click(R.id.baike);
        assertTrue(shown() instanceof DescFragment);
        WebView webView = (WebView) main.findViewById(R.id.webview);
        assertEquals(Config.plantbaike[0], shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void informationTab() {
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(1);
        assertTrue(shown() instanceof InformationFragment);
        assertTrue(main.findViewById(R.id.tabbar).isShown());
    }
}
