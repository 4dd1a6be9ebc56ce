package com.zaldatra.delete.junk.files.remove;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns FCM messages into notifications on channel "app". Every notification uses id 0, so each
 * new one replaces the last.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //Setup notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Create Channel
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Channels exist from API 26. Creating one again with the same id does not add a
            // duplicate.
            NotificationChannel channel = new NotificationChannel("app", "app", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // With no data payload, the notification title and body are used, and the body is opened
        // as a browser link.
        if (remoteMessage.getData().isEmpty()) {
            Log.d("Exception", "simple: " + remoteMessage.getNotification().getTitle());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        } else {
            Log.d("Exception", "Data: " + remoteMessage.getData().get("data"));
            showNotification(remoteMessage.getData());
        }

    }

    /**
     * The data payload is read for the keys "title", "body" and "data", any of which may be absent.
     * "data" becomes the URI of the intent to SplashActivity and is also passed as an extra with
     * the title and body.
     */
    public void showNotification(Map<String, String> hashMap) {
        if (hashMap != null) {
            String title = hashMap.get("title");
            String body = hashMap.get("body");
            String data = hashMap.get("data");
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "app")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setContentText(body);
            try {
                /*open the splash screen, passing the message along*/
                Intent intent = new Intent(this, SplashActivity.class);
                if (data != null) intent.setData(Uri.parse(data));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", title);
                intent.putExtra("body", body);
                intent.putExtra("data", data);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags());
                notification.setContentIntent(pendingIntent);
                NotificationManagerCompat compat = NotificationManagerCompat.from(this);
                compat.notify(0, notification.build());

            } catch (Exception ex) {
                Log.d("Exception", "Notification: " + ex);
            }
        }
    }

    public void showNotification(String title, String body) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "app")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true)
                .setContentText(body);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The body text doubles as the URI that ACTION_VIEW opens when the notification is tapped.
        intent.setData(Uri.parse(body));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags());
        notification.setContentIntent(pendingIntent);
        NotificationManagerCompat compat = NotificationManagerCompat.from(this);
        compat.notify(0, notification.build());

    }

    /**
     * FLAG_IMMUTABLE exists from API 23. API 31 and up require every PendingIntent to state its
     * mutability. FLAG_UPDATE_CURRENT gives a new message's extras to a PendingIntent that an
     * earlier one with the same URI left.
     */
    private static int pendingIntentFlags() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)
                | PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
