/*
 * Replaces whatever fragment a container holds; commitAllowingStateLoss lets this run even after
 * the activity has saved its state.
 */
package com.quameto.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Fragment 切换 */
public class FragmentUtils {
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
