/*
 * Replaces the fragment in a container and records the step on the back stack under the given
 * name, so back undoes the replace.
 */
package com.ml.discernplant.manager;

import android.support.v4.app.Fragment;

public class FragmentManager {

    public static void startToFragment(String name, android.support.v4.app.FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).addToBackStack(name).commit();
    }
}
