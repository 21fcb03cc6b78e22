/*
 * Defines the schema of parent.db and creates it. SQLiteOpenHelper calls onCreate to build all
 * four tables the first time the file is opened. It calls onUpgrade when the stored version is
 * below DATABASEVERSION, and onUpgrade drops every table and rebuilds it, so raising the version
 * wipes all stored coupons, alerts, locations and notifications.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes existing installs run onUpgrade, which discards all the stored
     * data.
     */
    private static final int DATABASEVERSION = 3;
    private static final String DATABASENAME = "parent.db";

    private Context context;

    private String TABLECOUPON = "create table coupon " +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , name text,class text , email text," +
            "device_id text,device_name text, expire_date datetime ,status text" +
            ",location_status text DEFAULT 0)";

    private String TABLEALERT = "create table alert " +
            "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,alert_id text ,  alert_name text , " +
            "alert_type text, asset_name text , message text , received_at  datetime , sent_at datetime , status text)";

    private String LOCATION = "create table location " +
            "(  id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "device_id text UNIQUE NOT NULL, device_name text,student_name text, " +
            "lat text , lng text , created_at  datetime , updated_at datetime , " +
            " status text)";


    private String NOTIFICATION_MESSAGES = "create table notificationdetail" +
            "(notifyid integer primary key, " +
            "msg_typeid integer, " +
            " infotype text, " +
            "sendertype text, " +
            "sender_id text, " +
            "  textmsg text, " +
            "imagemsg text, " +
            "url text, " +
            " videomsg text, " +
            "gifmsg text, " +
            "geopoints text, " +
            "sentat datetime, " +
            "receivedat datetime, " +
            "readstatus text," +
            "catname text)";

    public DatabaseHelper(Context context) {

        super(context, DATABASENAME, null, DATABASEVERSION);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // None of the tables refer to each other, so they can be created in any order.
        db.execSQL(TABLECOUPON);
        db.execSQL(TABLEALERT);
        db.execSQL(NOTIFICATION_MESSAGES);
        db.execSQL(LOCATION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldversion,
                          int newversion) {
        if (oldversion < newversion) {
            // Each drop uses "if exists", so the upgrade still works when a table is missing;
            // onCreate then rebuilds them all empty.
            sqlitedatabase.execSQL("Drop table if exists " + "coupon");
            sqlitedatabase.execSQL("Drop table if exists " + "alert");
            sqlitedatabase.execSQL("Drop table if exists " + "location");
            sqlitedatabase.execSQL("Drop table if exists " + "notificationdetail");

            onCreate(sqlitedatabase);
        }
    }


}
