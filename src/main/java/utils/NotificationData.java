/*
 * Handles a push message delivered as a Bundle. saveData first sends a delivery report to the
 * server. When the user is logged in and a sender is set, it stores the message in the local
 * database, raises an unread counter in preferences, and shows a system notification unless
 * notifications are stopped. It always ends by broadcasting "alertnotifi". The activity opened by
 * tapping the notification depends on the stored CURRENT_TAB value. On API 26 and later, one
 * static channel is created once per process and reused.
 */
package utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.SliderActivity;

import database.DatabaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import alderia.CategoryHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationData {

    /**
     * Built with the public constructor rather than getInstance, but it reads the same
     * "parentdata" file.
     */
    private MyPrafrance preference;
    private DatabaseAdapter data;
    private Context context;
    /**
     * Static, so it is shared by all instances and fetched once from the first context that needs
     * it.
     */
    private static NotificationManager notifManager;
    /**
     * Static and created only once, so the channel keeps the title and text of the first message
     * that created it.
     */
    private static NotificationChannel mChannel = null;

    public NotificationData(Context context) {
        this.context = context;
        preference = new MyPrafrance(context);
        data = new DatabaseAdapter(context);

    }

    /**
     * A key missing from the bundle reads as null and is passed on unchanged.
     */
    public void saveData(Bundle bundle) {
        String id = bundle.getString("msgid");
        String typeId = bundle.getString("msgTypeID");
        String categoryName = bundle.getString("categoryname");
        String infoType = bundle.getString("infoType");
        String senderType = bundle.getString("senderType");
        String senderID = bundle.getString("senderID");
        String text = bundle.getString("text");
        String image = bundle.getString("image");
        String url = bundle.getString("url");
        String video = bundle.getString("video");
        String gif = bundle.getString("gif");
        String location = bundle.getString("geopoints");
        String sentAt = bundle.getString("sentAT");
        // The delivery report is sent for every message, before the login and sender checks.
        sendMessageId(id);
        try {
            if (preference.getBoolenData("login")) {
                // Skips senders given as the text "null". A real null senderID throws
                // NullPointerException here, which the catch below logs, so the message is neither
                // stored nor shown.
                if (!senderID.equalsIgnoreCase("null")) {
                    data.open();
                    String readStatus = "0";
                    // Stored with read status "0" and the local receive time from Now().
                    data.StoreNotificationDetail(id, typeId, infoType, senderType, senderID, text, image, url, video, gif, location, sentAt, Now(), readStatus, categoryName);
                    data.close();
                    // Unread counter: an absent value reads as 0, so the first message stores 1,
                    // and 3 becomes 4.
                    preference.storeInt("notification", (preference.getIntdata("notification") + 1));
                    // When "stop" is true the message is still stored and counted, but no
                    // notification appears.
                    if (!preference.getBoolenData("stop")) {
                        // For an infoType of "Bus" the title is "Alert from Parents App Bus ",
                        // with a trailing space.
                        sendNotifications("Alert from Parents App " + infoType + " ", text);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception in NOTIFICAT ", "******   " + e.getMessage());
        }
        // Sent after the try block, so listeners hear about every message, even one that was
        // skipped or failed to store.
        context.sendBroadcast(new Intent("alertnotifi"));
    }

    /**
     * Reports the message id together with the stored phone number. Both callbacks are empty, so
     * the outcome is ignored.
     */
    private void sendMessageId(String id) {
        GlobalApp.getRestService().sendDeliverReport(preference.getStringData("phone"), id, new Callback<CategoryHeader>() {
            @Override
            public void success(CategoryHeader categoryHeader, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Local time in the default time zone, formatted as year-month-day and hours:minutes:seconds
     * on a 24-hour clock.
     */
    public static String Now() {

        Date date = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentdateandtime = sdf.format(date);
        return currentdateandtime;


    }


    /**
     * Opens SliderActivity when CURRENT_TAB is 0 and DashboardMapCouponActivity otherwise, and
     * always posts under id 11.
     */
    private void sendNotification(String title, String text) {
        Intent intent;
        if (preference.getIntdata("CURRENT_TAB") == 0)
            intent = new Intent(context, SliderActivity.class);
        else
            intent = new Intent(context, DashboardMapCouponActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.bus_logo)
                .setContentTitle(title)
                .setSubText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.accent))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 11 makes each call replace the previous notification from this method.
        notificationManager.notify(11, notificationBuilder.build());
    }

    /**
     * Posts a notification. Tapping it opens SliderActivity when CURRENT_TAB is 0 and
     * DashboardMapCouponActivity otherwise. The API 26+ branch goes through the shared channel;
     * older versions build the notification without one.
     */
    public void sendNotifications(String title, String text) {
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent;
            if (preference.getIntdata("CURRENT_TAB") == 0)
                intent = new Intent(context, SliderActivity.class);
            else
                intent = new Intent(context, DashboardMapCouponActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Channel id "0" is used both to create the channel and to build each notification.
            String NOTIFICATION_CHANNEL_ID = "0";        // The id of the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mChannel == null) {
                    // IMPORTANCE_HIGH lets the notification appear as a heads-up banner. The
                    // channel name is the title of the message that first reaches this point.
                    mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription(text);
                    mChannel.enableVibration(true);
                    notifManager.createNotificationChannel(mChannel);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                int MY_REQUEST_CODE = 1251;
                // Replaces the flag added above with CLEAR_TOP plus SINGLE_TOP, so an activity
                // already on top receives the intent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 1251 is the same one the pre-O branch uses.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, MY_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT);
                // DEFAULT_ALL asks for the default sound, vibration and lights, and setSound then
                // names the default notification sound explicitly.
                notificationBuilder.setContentTitle(title)
                        .setSmallIcon(getNotificationIcon()).setContentText(text).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bus_logo))
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                Notification notification = notificationBuilder.build();
                // The fixed id 0 makes each new message replace the previous notification rather
                // than stack.
                notifManager.notify(0, notification);
            }
        } else {
            Intent intent;
            if (preference.getIntdata("CURRENT_TAB") == 0)
                intent = new Intent(context, SliderActivity.class);
            else
                intent = new Intent(context, DashboardMapCouponActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Uses the same target choice as above, but keeps only the CLEAR_TOP flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context).setContentTitle(title)
                            .setContentText(text)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(getNotificationIcon())
                            .setContentIntent(pendingIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 1251 makes each message replace the last one on older versions.
            notificationManager.notify(1251, notificationBuilder.build());
        }
    }

    /**
     * Returns bus_logo on every API level, because the version check has an empty body.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.mipmap.bus_logo;
    }


}
