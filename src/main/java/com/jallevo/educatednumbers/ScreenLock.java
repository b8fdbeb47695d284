/*
 * Static helpers for an activity's screen: one sets or clears the window's keep-screen-on flag,
 * the other asks the keyguard whether the device is locked.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.WindowManager;

public class ScreenLock {

    /** Unlocked keeps the screen awake while work goes on; locked lets it sleep again. */
    public static void setLocked(Activity activity, boolean locked) {
        // The flag holds only while this window is visible and needs no wake-lock permission.
        if (locked) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** True when the keyguard does not lock the device. */
    public static boolean isUnlocked(Activity activity) {
        return !((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
