/*
 * Returns true on API level 21 (Lollipop) and above.
 */
package com.evmetix.puzzlegame.puzzles.util;

import android.os.Build;

public class DeviceUtils {
    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
