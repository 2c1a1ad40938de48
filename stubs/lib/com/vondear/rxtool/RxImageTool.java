// Stand-in for RxTool's RxImageTool (dp2px only).
package com.vondear.rxtool;

import android.content.res.Resources;

public class RxImageTool {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
