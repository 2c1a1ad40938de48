/*
 * Walks the settings screen. Each row opens its screen or acts at once, as the cache row does with
 * a toast, and back returns to settings. The feedback commit toasts thanks and empties the text
 * box.
 */
package com.ml.discernplant;

import android.widget.EditText;
import android.widget.TextView;

import com.ml.discernplant.fragment.IdeaFragment;
import com.ml.discernplant.fragment.MeFragment;
import com.ml.discernplant.fragment.PrivacyFragment;
import com.ml.discernplant.fragment.RechargeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

// Settings, feedback, privacy.
public class SettingsTest extends AppTestSupport {

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        click(R.id.settingLayout);
        assertTrue(shown() instanceof MeFragment);
        click(R.id.cacheLayout);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        click(R.id.privacyLayout);
        assertTrue(shown() instanceof PrivacyFragment);
        assertEquals("隐私政策", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // iv_back is the shared toolbar's back view, and MeFragment showing again proves the
        // settings screen stayed under privacy on the back stack.
        click(R.id.iv_back);
        assertTrue(shown() instanceof MeFragment);
        click(R.id.moneyLayout);
        assertTrue(shown() instanceof RechargeFragment);
        // the app info answers before the screen is left (a later answer finds no activity)
        waitFor(() -> "0.0".equals(((TextView) main.findViewById(R.id.moeny_number)).getText().toString()));
        click(R.id.iv_back);
        click(R.id.ideaLayout);
        assertTrue(shown() instanceof IdeaFragment);
    }

    @Test
    public void feedbackCommitToastsAndClears() {
        click(R.id.settingLayout);
        click(R.id.ideaLayout);
        // shown() runs pending fragment transactions, so the feedback screen's views exist before
        // findViewById.
        shown();
        EditText text = (EditText) main.findViewById(R.id.edit_content);
        text.setText("识别很准");
        click(R.id.commit);
        assertEquals("意见提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
    }
}
