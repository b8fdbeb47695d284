/*
 * Builds and posts the app's two kinds of notification, and sends the push token to the server.
 * Both show methods go through builder, which makes an intent to the given activity carrying the
 * action, the JSON and the URL. On Android O and later it also creates the notification channel,
 * then wraps the intent in a pending intent; notify posts the result. Each kind has its own fixed
 * id, so a new draw notification replaces the previous draw notification and a new message
 * replaces the previous message, but the two never replace each other.
 */
package com.jallevo.educatednumbers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PushHelper {
    /**
     * builder creates this channel on every call; Android keeps one channel per id, so creating it
     * again adds no second channel.
     */
    private static final String CHANNEL_ID = "jokernumbers";
    private static final int DRAW_NOTIFICATION_ID = 1;
    private static final int MESSAGE_NOTIFICATION_ID = 2;

    public static void showDrawNotification(Context context, Class<?> activityClass, String action, String json,
                                            String message, String title, int icon, long when) {
        // The draw notification passes a null URL, so the opened activity finds no messageURL
        // text; setWhen shows the draw's time rather than the posting time.
        Notification.Builder builder = builder(context, activityClass, action, json, null, icon)
                .setContentTitle(title).setContentText(message).setWhen(when)
                .setStyle(new Notification.BigTextStyle().bigText(message));
        notify(context, DRAW_NOTIFICATION_ID, builder);
    }

    /**
     * The parameter order here is title then message, the reverse of showDrawNotification.
     */
    public static void showMessageNotification(Context context, Class<?> activityClass, String action, String json,
                                               String title, String message, String url, int icon) {
        Notification.Builder builder = builder(context, activityClass, action, json, url, icon)
                .setContentTitle(title).setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message));
        notify(context, MESSAGE_NOTIFICATION_ID, builder);
    }

    /** A notification that opens the activity with the action, the JSON and the message's URL. */
    private static Notification.Builder builder(Context context, Class<?> activityClass, String action, String json,
                                                String url, int icon) {
        // NEW_TASK lets a context that is not an activity, such as a service, start the activity;
        // CLEAR_TOP brings a running instance forward by closing the activities above it instead
        // of stacking another.
        Intent intent = new Intent(context, activityClass).setAction(action)
                .putExtra("JSONMessage", json).putExtra("messageURL", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification.Builder builder;
        // From Android O a notification must name a channel, so the channel is created before the
        // builder that refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, notifications whose intents share an action
        // share one pending intent, and its extras become the newest ones; tapping an older
        // notification of that action opens with the latest JSON and URL.
        return builder.setSmallIcon(icon).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private static void notify(Context context, int id, Notification.Builder builder) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    /** Posts the token, with the user's id from the preferences, to the server's /token. */
    public static void sendToken(Context context, String token, String url, boolean retry) {
        // A user id not yet stored is sent as an empty user value.
        String user = AppPreferences.getPreferences(context).getString("userId", "");
        try {
            // Both values are URL-encoded into a form body; a failed request is only logged, so
            // the caller gets no sign of failure.
            NetworkState.request(context, url + "/token", "token=" + URLEncoder.encode(token, StandardCharsets.UTF_8)
                    + "&user=" + URLEncoder.encode(user, StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppPreferences.log("PushHelper", e.toString());
        }
    }
}
