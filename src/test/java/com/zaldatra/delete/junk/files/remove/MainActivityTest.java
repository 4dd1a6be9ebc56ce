/*
 * Tests the home screen, each one starting from SplashActivity through App.home. setUp writes a
 * 1024-byte image, a 512-byte sent image and a 2048-byte audio file. The tests cover the storage
 * prompt and permission request, the sizes per category and in total, the profile picture kept
 * across starts, and the share, rate and more-apps intents, including the fallback to the web page
 * when no store app answers.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The home screen, each test from a start through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() throws Exception {
        App.clearMedia();
        App.file(Common.whatsImage, "a.jpg", 1024);
        App.file(new File(Common.whatsImage, "Sent"), "b.jpg", 512);
        App.file(Common.whatsAudio, "c.mp3", 2048);
    }

    @Test
    public void grantingStorageShowsEachCategorySizeAndTheTotal() {
        MainActivity home = App.home(new Intent());
        // Home first shows a dialog, and its positive button leads to the permission request.
        App.confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 32 is the request code the home screen uses, so the result below is delivered with it.
        assertEquals(32, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        App.app().grantPermissions(STORAGE);
        home.onRequestPermissionsResult(32, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Images include the Sent subfolder: 1024 + 512 = 1536 bytes, shown as 1.5 KB.
        assertEquals("1.5 KB", App.text(home.getWindow().getDecorView(), R.id.image_size));
        assertEquals("2 KB", App.text(home.getWindow().getDecorView(), R.id.audio_size));
        // No video folder was written, so its size shows as a bare 0.
        assertEquals("0", App.text(home.getWindow().getDecorView(), R.id.video_size));
        // The total is 1536 + 2048 = 3584 bytes, shown as 3.5 KB.
        assertEquals("3.5 KB", App.text(home.getWindow().getDecorView(), R.id.total_size));
    }

    @Test
    public void dismissingOrRefusingStorageLeavesTheSizesEmpty() {
        MainActivity home = App.home(new Intent());
        // The negative button closes the prompt without a request, so the sizes stay blank.
        App.answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals("", App.text(home.getWindow().getDecorView(), R.id.image_size));

        // A denied result shows a toast and still fills in no sizes.
        home.onRequestPermissionsResult(32, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.text(home.getWindow().getDecorView(), R.id.total_size));
    }

    @Test
    public void aPickedPictureIsKeptAcrossStartsAndRemoveResetsIt() {
        App.app().grantPermissions(STORAGE);
        MainActivity home = App.home(new Intent());
        // With no saved picture the default profile drawable is shown.
        assertEquals(R.drawable.profile, shownResource(home));

        App.popup(home.findViewById(R.id.select_image), 0);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivering a picked image URI saves it, so the next start must show it instead of the
        // default.
        shadowOf(home).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        MainActivity again = App.home(new Intent());
        assertNotEquals(R.drawable.profile, shownResource(again));
        // Row 1 of the menu removes the picture; the default must return now and again on the next
        // start.
        App.popup(again.findViewById(R.id.select_image), 1);
        assertEquals(R.drawable.profile, shownResource(again));
        assertEquals(R.drawable.profile, shownResource(App.home(new Intent())));
    }

    private static int shownResource(MainActivity home) {
        Drawable drawable = ((ImageView) home.findViewById(R.id.profile_image)).getDrawable();
        // 0 when no drawable is set; otherwise the resource id the drawable was created from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void shareRateAndMoreAppsOpenTheStorePages() {
        App.app().grantPermissions(STORAGE);
        MainActivity home = App.home(new Intent());
        String page = "https://play.google.com/store/apps/details?id=com.zaldatra.delete.junk.files.remove";

        home.findViewById(R.id.share_btn).performClick();
        Intent chooser = App.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(page, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.rate_btn).performClick();
        // Without checkActivities every start succeeds, so the market link is the one started.
        assertEquals("market://details?id=com.zaldatra.delete.junk.files.remove", App.app().getNextStartedActivity().getDataString());

        home.findViewById(R.id.more_apps_btn).performClick();
        assertEquals(home.getString(R.string.more_apps_link), App.app().getNextStartedActivity().getDataString());

        // with no store app, rating falls back to the web page
        App.app().checkActivities(true);
        // checkActivities makes startActivity throw when no activity resolves; only the web page
        // is made to resolve, so the market attempt throws and rateApp falls back to it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new android.content.pm.ResolveInfo());
        home.findViewById(R.id.rate_btn).performClick();
        assertEquals(page, App.app().getNextStartedActivity().getDataString());
    }
}
