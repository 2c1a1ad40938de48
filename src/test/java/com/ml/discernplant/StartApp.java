/*
 * Starts the app against the test server and prints what the first screen shows: the server origin
 * and token, the fragment and toolbar state, the sample count and current plant, and every visible
 * text. It asserts nothing.
 */
package com.ml.discernplant;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.discernplant.manager.Config;

import org.junit.Test;

// The start command (mvn -B test -Dtest=StartApp): MainActivity with the stand-in server, printing the first screen.
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + origin(server) + "; access token: " + main.getAccess_token());
        System.out.println("Screen: " + shown().getClass().getSimpleName() + ", toolbar "
                + (main.findViewById(R.id.toolbar).isShown() ? "shown" : "hidden"));
        ViewPager pager = (ViewPager) ((RelativeLayout) main.findViewById(R.id.relative_plane_bj)).getChildAt(0);
        System.out.println("Sample plants: " + pager.getAdapter().getCount() + ", page "
                + pager.getCurrentItem() + ": " + Config.plantName[pager.getCurrentItem()]);
        StringBuilder texts = new StringBuilder();
        // Starts from the window's decor view, so the toolbar, the fragment and the tab bar are
        // all walked.
        collect(main.getWindow().getDecorView(), texts);
        System.out.println("Texts shown:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when any ancestor is hidden, so returning here also skips the whole
        // hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
