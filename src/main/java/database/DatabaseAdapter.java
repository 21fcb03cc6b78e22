/*
 * Stores and reads the app's local data in four SQLite tables: coupon (one row per student, keyed
 * by a coupon code kept in the device_id column), alert, location and notificationdetail. Every
 * method except saveStudentCoupon works on the database handle that open() sets, so open() must
 * run before them. saveStudentCoupon opens the database, empties and refills the coupon table, and
 * then closes the helper itself. Queries turn each Cursor row into a pojo by looking up columns by
 * name. The tables and their columns are defined in DatabaseHelper.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pojo.PojoAlert;
import pojo.PojoLocation;
import pojo.PojoStudent;
import pojo.Pojo_NotificationDetails;

import alderia.Datum;

public class DatabaseAdapter {

    private DatabaseHelper datahelper;
    /**
     * Holds the instance returned by getInstance; the public constructor can still create further,
     * separate adapters.
     */
    private static DatabaseAdapter dbAdapter;
    /**
     * Set only by open(); if getWritableDatabase throws, the exception is swallowed and this keeps
     * its earlier value, which is null on a new adapter.
     */
    private SQLiteDatabase database;

    public DatabaseAdapter(Context context) {
        datahelper = new DatabaseHelper(context);
    }

    /**
     * Creates the shared adapter from the first Context passed in; later calls return that same
     * adapter and ignore their own context.
     */
    public static DatabaseAdapter getInstance(Context context) {

        if (dbAdapter == null)
            dbAdapter = new DatabaseAdapter(context);
        return dbAdapter;
    }

    public void open() {
        try {
            database = datahelper.getWritableDatabase();
        } catch (Exception sql) {
        }
    }

    public void close() {
        try {
            // Closing the helper closes the handle that open() obtained, so any later call that
            // uses the database needs open() again.
            datahelper.close();
        } catch (Exception sql) {
        }
    }

    /**
     * Replaces the whole coupon table with the given list. Because every row is deleted first,
     * location_status on every row returns to its schema default of 0 after each save.
     */
    public void saveStudentCoupon(List<Datum> data) {
        open();
        // Must come after open(), since refreshCoupons uses the handle that open() sets.
        refreshCoupons();
        for (Datum item : data) {
            // A null name is stored as the fixed text "Child Name" instead of NULL.
            String childName = item.getName() == null ? "Child Name" : item.getName();
            //add all students coupon to database
            addStudentInfromation(item.getCouponcode(), childName, item.getGroupName(), item.getEmail(),
                    item.getAssetName(), item.getExpireDate(), item.getStatus());
        }
        close();
    }

    public void refreshCoupons() {
        String query = "delete from coupon";
        database.execSQL(query);
    }


    /*
     * add student information based on coupon code.
     * */
    public void addStudentInfromation(String couponCode, String name, String className, String email, String deviceName,
                                      String expireDate, String status) {

        // A count of 0 inserts a new row; 1 or more updates every row with this code. For example,
        // two items in one save that share coupon "A" give one row holding the second item's
        // values: the first inserts, and the second finds a count of 1 and overwrites it.
        int studentCount = getStudentCount(couponCode);
        ContentValues values;
        if (studentCount < 1) {
            values = getStudentValue(couponCode, name, className, email, deviceName, expireDate, status);
            database.insert("coupon", null, values);
        } else {
            values = getStudentValue(couponCode, name, className, email, deviceName, expireDate, status);
            String whereClause = " device_id = ?";
            database.update("coupon", values, whereClause, new String[]{String.valueOf(couponCode)});
        }
    }


    /**
     * ContentValues for student info table
     */
    private ContentValues getStudentValue(String couponCode, String name, String className, String email, String deviceName,
                                          String expireDate, String status) {

        ContentValues values = new ContentValues();

        values.put("name", name);
        values.put("class", className);
        values.put("email", email);

        // The coupon code goes into device_id, and that is the column every lookup and update
        // matches on. location_status is not set here, so inserts get the default.
        values.put("device_id", couponCode);
        values.put("device_name", deviceName);
        values.put("expire_date", expireDate);
        values.put("status", status);

        return values;

    }

    /**
     * count coupon rows with the given device id
     */

    private int getStudentCount(String device_id) {

        String query = "select device_id from coupon where device_id = ?";

        // String.valueOf turns a null code into the text "null", so the query then looks for that
        // text and not for NULL.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(device_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * get student info from database
     */
    public ArrayList<PojoStudent> getStudentInfo() {

        String query = "select id,name,class,email,device_id,device_name,expire_date,status,location_status from coupon";
        return getDeatils(query);
    }

    /**
     * Changes location_status on every coupon row whose device_id equals the code; a code that is
     * not in the table changes nothing.
     */
    public void updateLocationStatus(String device_id, String status) {
        ContentValues values = new ContentValues();
        values.put("location_status", status);
        database.update("coupon", values, "device_id = ?", new String[]{String.valueOf(device_id)});
    }

    /*
  * get coupon and student details from database
  * */
    private ArrayList<PojoStudent> getDeatils(String query) {

        ArrayList<PojoStudent> infoStudent = new ArrayList<PojoStudent>();
        // Passing null as the arguments works here because the query has no placeholders.
        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {
            // Columns are found by name, so their order in the select does not matter; only these
            // seven values are passed to PojoStudent.
            PojoStudent info = new PojoStudent(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("class")),
                    cursor.getString(cursor.getColumnIndex("email")),
                    cursor.getString(cursor.getColumnIndex("device_id")),
                    cursor.getString(cursor.getColumnIndex("device_name")),
                    cursor.getString(cursor.getColumnIndex("expire_date")),
                    cursor.getString(cursor.getColumnIndex("status")));

            infoStudent.add(info);
        }
        if (cursor != null) {
            cursor.close();
        }

        return infoStudent;
    }

    /*
     * add alert messages to database
     * */
    public void addAlertMessages(String alertId, String createdAlertName, String createdAlertType, String assetName, String message,
                                 String received_at, String sent_at, String status) {

        // Always adds a new row; the alert table has no unique constraint on alert_id, so the same
        // alert can be stored more than once.
        database.insert("alert", null, getContentValues(alertId, createdAlertName, createdAlertType,
                assetName, message, received_at, sent_at, status));

    }

    private ContentValues getContentValues(String alertId, String createdAlertName, String createdAlertType, String assetName,
                                           String message, String received_at, String sent_at, String status) {

        ContentValues values = new ContentValues();

        values.put("alert_id", alertId);
        values.put("alert_name", createdAlertName);
        values.put("alert_type", createdAlertType);
        values.put("asset_name", assetName);
        values.put("message", message);
        values.put("received_at", received_at);
        values.put("sent_at", sent_at);
        values.put("status", status);

        return values;
    }

    /**
     * Retrieve alert messages from database by alert name, or all of them for "ALL"
     *
     * @param alert_name
     */
    public ArrayList<PojoAlert> getAlertMessage(String alert_name) {
        ArrayList<PojoAlert> alertArraylist = new ArrayList<PojoAlert>();

        String query = null;
        String[] args = null;
        // Only the exact, case-sensitive text "ALL" returns every alert; any other value filters
        // on alert_name. Both queries list the newest received_at first, comparing the values as
        // stored.
        if ("ALL".equals(alert_name)) {
            query = "select alert_id, alert_name , alert_type, asset_name , message, received_at ,sent_at , status from alert ORDER BY " +
                    "received_at DESC";
        } else {
            query = "select alert_id, alert_name,alert_type, asset_name , message, received_at ,sent_at , status from alert where alert_name  = ?"
                    + " ORDER BY received_at DESC";
            args = new String[]{String.valueOf(alert_name)};
        }
        Cursor cursor = database.rawQuery(query, args);

        while (cursor.moveToNext()) {

            PojoAlert pojoAlert = new PojoAlert(cursor.getString(cursor.getColumnIndex("alert_id")),
                    cursor.getString(cursor.getColumnIndex("alert_name")),
                    cursor.getString(cursor.getColumnIndex("alert_type")),
                    cursor.getString(cursor.getColumnIndex("asset_name")),
                    cursor.getString(cursor.getColumnIndex("message")),
                    cursor.getString(cursor.getColumnIndex("received_at")),
                    cursor.getString(cursor.getColumnIndex("sent_at")),
                    cursor.getString(cursor.getColumnIndex("status")));

            alertArraylist.add(pojoAlert);
        }

        return alertArraylist;
    }

    /**
     * delete alerts with the given alert name, or all alerts for "ALL"
     */
    public void deleteAlert(String type) {

        // type must not be null. Only the exact text "ALL" clears the table; any other value
        // deletes just the alerts with that name.
        if (type.equals("ALL")) {
            database.execSQL("delete from alert");

        } else {
            database.execSQL("delete from alert where alert_name = ?", new Object[]{type});

        }
    }

    /**
     * delete based on alert_id
     *
     * @param alertId
     */
    public void deleteAlertId(String alertId) {
        // Removes every row carrying this alert_id, since duplicates are possible.
        database.execSQL("delete from alert where alert_id = ?", new Object[]{String.valueOf(alertId)});
    }
/*
* location
* */

    //Insert Table
    public void addLocationAlertData(String device_id, String device_name, String lat, String lng, String created_at,
                                     String status, String student_name) {
        // location.device_id is UNIQUE NOT NULL, so inserting a device that is already stored
        // fails; SQLiteDatabase.insert then returns -1 instead of throwing. Existing devices have
        // to go through updateLocationAlertData.
        database.insert("location", null,
                getContentValues(device_id, device_name, lat, lng, created_at, status, student_name));
    }

    /**
     * Same name as the alert overload; Java picks this one because it takes seven arguments
     * instead of eight.
     */
    private ContentValues getContentValues(String device_id, String device_name, String lat, String lng, String created_at,
                                           String status, String student_name) {

        ContentValues values = new ContentValues();

        values.put("device_id", device_id);
        values.put("device_name", device_name);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("created_at", created_at);
        // updated_at starts equal to created_at, so a new row has a last-update time before any
        // update arrives.
        values.put("updated_at", created_at);
        values.put("status", status);
        values.put("student_name", student_name);


        return values;
    }

    /**
     * Retrieve location data from database
     */
    public ArrayList<PojoLocation> getLocationAlertList() {
        ArrayList<PojoLocation> pojoLocationArrayList = new ArrayList<PojoLocation>();

        // There is no ORDER BY, so the rows come back in whatever order SQLite reads them.
        String query = "select device_id,device_name,lat,lng,created_at,updated_at,student_name,status from location";

        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {

            PojoLocation pojoLocation = new PojoLocation(cursor.getString(cursor.getColumnIndex("device_id")),
                    cursor.getString(cursor.getColumnIndex("device_name")),
                    cursor.getString(cursor.getColumnIndex("lat")),
                    cursor.getString(cursor.getColumnIndex("lng")),
                    cursor.getString(cursor.getColumnIndex("created_at")),
                    cursor.getString(cursor.getColumnIndex("updated_at")),
                    cursor.getString(cursor.getColumnIndex("status")),
                    cursor.getString(cursor.getColumnIndex("student_name")));

            pojoLocationArrayList.add(pojoLocation);
        }

        return pojoLocationArrayList;
    }

    /**
     * Changes only the position and updated_at; created_at, the names and status stay as they are.
     * A device_id with no row updates nothing.
     */
    public void updateLocationAlertData(String device_id, String lat, String lng, String updated_at) {
        ContentValues values = new ContentValues();

        values.put("lat", lat);
        values.put("lng", lng);
        values.put("updated_at", updated_at);
        database.update("location", values, "device_id = ?", new String[]{String.valueOf(device_id)});
    }


    /*
* notification messages
* */

    //Insert Table
    public void StoreNotificationDetail(String notifyid, String msg_typeid, String infotype, String sendertype, String sender_id,
                                        String textmsg, String imagemsg, String url, String videomsg, String gifmsg, String geopoints,
                                        String sentat, String receivedat, String readstatus, String catname) {

        ContentValues values = new ContentValues();

        values.put("notifyid", notifyid);
        values.put("msg_typeid", msg_typeid);
        values.put("infotype", infotype);
        values.put("sendertype", sendertype);
        values.put("sender_id", sender_id);
        values.put("textmsg", textmsg);
        values.put("imagemsg", imagemsg);
        values.put("url", url);
        values.put("videomsg", videomsg);
        values.put("gifmsg", gifmsg);
        values.put("geopoints", geopoints);
        values.put("sentat", sentat);
        values.put("receivedat", receivedat);
        values.put("readstatus", readstatus);
        values.put("catname", catname);

        // notifyid is the table's INTEGER PRIMARY KEY, so storing an id that is already present
        // fails, and insert returns -1.
        database.insert("notificationdetail", null, values);
    }

    /**
     * Retrieve notification list from database
     */
    public ArrayList<Pojo_NotificationDetails> getNotificationDetail() {
        ArrayList<Pojo_NotificationDetails> notificationsarraylist = new ArrayList<Pojo_NotificationDetails>();

        // Rows are sorted newest sentat first, comparing the values as stored; select * still
        // works because every column is read by name.
        String query = "Select * from notificationdetail ORDER BY sentat DESC";

        Cursor cursor = database.rawQuery(query, null);

        while (cursor.moveToNext()) {

            // notifyid and msg_typeid are read as ints; the other fields are read as strings.
            Pojo_NotificationDetails pojoNotification = new Pojo_NotificationDetails(cursor.getInt(cursor.getColumnIndex("notifyid")),
                    cursor.getInt(cursor.getColumnIndex("msg_typeid")),
                    cursor.getString(cursor.getColumnIndex("infotype")),
                    cursor.getString(cursor.getColumnIndex("sendertype")),
                    cursor.getString(cursor.getColumnIndex("sender_id")),
                    cursor.getString(cursor.getColumnIndex("textmsg")),
                    cursor.getString(cursor.getColumnIndex("imagemsg")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("videomsg")),
                    cursor.getString(cursor.getColumnIndex("gifmsg")),
                    cursor.getString(cursor.getColumnIndex("geopoints")),
                    cursor.getString(cursor.getColumnIndex("sentat")),
                    cursor.getString(cursor.getColumnIndex("receivedat")),
                    cursor.getString(cursor.getColumnIndex("readstatus")),
                    cursor.getString(cursor.getColumnIndex("catname")));

            notificationsarraylist.add(pojoNotification);
        }

        return notificationsarraylist;
    }

    /**
     * number of notifications stored in the database
     */
    public int getSize() {
        // Gets the count by running a full select and reading how many rows the cursor holds.
        String query = "Select * from notificationdetail";
        Cursor cursor = database.rawQuery(query, null);
        return cursor.getCount();

    }

    public void deleteNotification(int notificationId, String type) {

        // type is compared ignoring case and must not be null: "single" deletes the row whose
        // notifyid matches, "all" empties the table, and any other value deletes nothing.
        if (type.equalsIgnoreCase("single")) {

            String query = "delete from notificationdetail where notifyid = '" + notificationId + "' ";
            database.execSQL(query);
        } else if (type.equalsIgnoreCase("all")) {

            database.execSQL("delete from notificationdetail");

        }
    }

}
