/*
 * Shared Robolectric helpers for the tests. clearMedia runs first in each test, so that the
 * storage root matches the paths Common fixed when it loaded. file then writes media files of a
 * given size. home, open and next drive the screens by taking the intent that the previous screen
 * started and building that activity from it. idle, answer, confirm and popup advance the main
 * looper after each tap, so that dialogs, menus and loaders settle before anything is asserted.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Test helpers: media files on the test's storage, and the screens started as the app starts
 * them, from the launcher on.
 */
class App {
    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Empties the media folders, and points storage back at the one that Common was built on. */
    static void clearMedia() {
        File media = Common.whatsImage.getParentFile();
        // whatsImage is root/WhatsApp/Media/WhatsApp Images, so two parents above Media is the
        // root that Common was built on.
        ShadowEnvironment.setExternalStorageDirectory(media.getParentFile().getParentFile().toPath());
        delete(media);
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete fails on a directory that is not empty; a
        // file that does not exist is ignored.
        file.delete();
    }

    static File file(File folder, String name, int size) throws IOException {
        folder.mkdirs();
        // The content is size zero bytes, so only the length matters to the app.
        return Files.write(new File(folder, name).toPath(), new byte[size]).toFile();
    }

    static MainActivity home(Intent launch) {
        // setup runs the splash screen through its lifecycle, and the splash screen starts
        // MainActivity and finishes.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return next(MainActivity.class);
    }

    /** With storage granted, home's button opens the screen. */
    static <T extends Activity> T open(int button, Class<T> type) {
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(new Intent()).findViewById(button).performClick();
        return next(type);
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = app().getNextStartedActivity();
        // Fails when the started screen is not the expected one; getComponent would be null if
        // nothing had been started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the main-looper tasks posted up to one second ahead, such as dialog and list
        // updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static void confirm() {
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the anchor and then the item of its popup menu at the given row. */
    static void popup(View anchor, int row) {
        anchor.performClick();
        idle();
        ListView items = (ListView) app().getLatestPopupWindow().getContentView();
        // The row is passed both as the position and as the id.
        items.performItemClick(null, row, row);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
