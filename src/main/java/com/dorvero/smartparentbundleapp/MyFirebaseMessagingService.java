/*
 * Copies every key and value of an incoming Firebase data message into a Bundle, has
 * NotificationData save it, then broadcasts the "alertmessage" action. The preference store is
 * opened again for each message. The broadcast carries no extras, so receivers get the content
 * only from what was saved.
 */
package com.dorvero.smartparentbundleapp;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import database.DatabaseAdapter;

import java.util.Map;
import java.util.Set;

import utils.MyPrafrance;
import utils.NotificationData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private MyPrafrance prafrance;
    private DatabaseAdapter dm;
    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String,String> params=remoteMessage.getData();
        Bundle extras = new Bundle();

        Set<String> keys=params.keySet();
        // An empty data payload yields an empty Bundle, which is still saved and broadcast.
        for (String key:keys){
            extras.putString(key,params.get(key));
        }

        prafrance=new MyPrafrance(this);

        Intent intent = new Intent("alertmessage");

        if (extras.equals(null) && prafrance.getBoolenData("login")) {

        } else {

            NotificationData notificationData = new NotificationData(this);
            notificationData.saveData(extras);
            sendBroadcast(intent);
        }
    }
}
