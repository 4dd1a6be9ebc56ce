/*
 * Finds the launcher activity through the PackageManager rather than by class name, so the test
 * follows whatever the manifest declares. After setup, that activity should finish itself, leave
 * the static interstitial set, and start MainActivity, whose size view, ripple and banner are then
 * checked.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Starts the app as Android does: the launcher activity that the manifest names, then the home
 * screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherOpensTheHomeScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is required; with two, get(0) would pick an arbitrary one.
        assertEquals(1, launchers.size());
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        // The field is static and survives between tests, so it is cleared first; otherwise the
        // assertNotNull below could pass on an ad left over from an earlier test.
        SplashActivity.mInterstitialAd = null;

        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();

        assertTrue(splash.get().isFinishing());
        assertNotNull(SplashActivity.mInterstitialAd);
        MainActivity home = App.next(MainActivity.class);
        assertNotNull(home.findViewById(R.id.total_size));
        assertTrue(((RippleBackground) home.findViewById(R.id.content)).isRippleAnimationRunning());
        // The banner must be the first child of mainFrameLayout, and its AdView is the empty
        // FrameLayout from the stubs.
        assertTrue(((FrameLayout) home.findViewById(R.id.mainFrameLayout)).getChildAt(0) instanceof AdView);
    }
}
