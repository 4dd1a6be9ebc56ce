/*
 * Hands push payloads to MyFirebaseMessagingService under Robolectric, reads the notification it
 * posts from the shadow NotificationManager, and follows the intent its tap carries. Data
 * messages, keyed by plain title, body and data, should open SplashActivity. When a link is
 * present, the app should then show a dialog whose confirmation starts a VIEW intent for that
 * link. Notification messages, keyed by gcm.n., should open their body as a link directly.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push messages, from their arrival to the notification and what tapping it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Runs onMessageReceived on a freshly created service and returns the notification posted with
     * id 0 and no tag. The service must therefore post under that id, or the caller gets null and
     * fails on its first use of it.
     */
    private static Notification receive(Bundle message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aDataMessageOpensTheAppOnADialogThatOpensItsLink() {
        Bundle message = new Bundle();
        message.putString("title", "Hello");
        message.putString("body", "New version");
        message.putString("data", "https://example.com/news");
        Notification notification = receive(message);
        assertEquals("app", notification.getChannelId());
        assertEquals("Hello", shadowOf(notification).getContentTitle());
        assertEquals("New version", shadowOf(notification).getContentText());
        // getSavedIntent reads the intent wrapped by the PendingIntent without firing it, so the
        // test replays it by hand below.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        App.app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.home(tap);
        // getLatestAlertDialog only sees android.app.AlertDialog instances, which is what the
        // iOSDialogBuilder stub produces.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(dialog).getTitle());
        assertEquals("New version", shadowOf(dialog).getMessage());
        App.confirm();
        Intent open = App.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/news", open.getDataString());
    }

    @Test
    public void aDataMessageWithoutALinkStillNotifiesAndOpensTheApp() {
        Bundle message = new Bundle();
        message.putString("title", "Hello");
        message.putString("body", "New version");
        Notification notification = receive(message);
        assertEquals("Hello", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aPlainMessageOpensItsBodyAsALink() {
        Bundle message = new Bundle();
        // gcm.n.e set to 1 marks the bundle as a notification message for RemoteMessage, so
        // getNotification() carries the title and body from the gcm.n. keys.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Tip");
        message.putString("gcm.n.body", "https://example.com/tip");
        Notification notification = receive(message);
        assertEquals("Tip", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/tip", tap.getDataString());
    }
}
