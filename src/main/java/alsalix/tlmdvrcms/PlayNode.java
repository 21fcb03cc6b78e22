/*
 * Represents one entry of a device tree, either a device or a directory, and is Serializable so it
 * can be passed whole. An entry counts as a directory when its device series or device id is
 * empty, and as a top-level directory when its group name is also empty. getParentId returns the
 * group name. The node may wrap a TDeviceInfor_SHTL record, while alias, id, channel count, online
 * state, location, level and route live in its own fields.
 */
package alsalix.tlmdvrcms;

import android.text.TextUtils;

import java.io.Serializable;

public class PlayNode  implements Serializable
{
    /**
     * Fixed so serialized instances still match this class when its members change.
     */
    private static final long serialVersionUID = 3911531605549238474L;

    public String deviceAlias;

    public int maxChannel;


    private int childrenCount = 0;

    public boolean childrenHasLatLon = false;


    public boolean hasLat = false;
    public boolean hasLon = false;

    public boolean isCar = false;
    public boolean isCarOnline = true;

    public boolean isDir = false;
    public boolean isTopDir = false;

    /**
     * Stays -1 until setLevel assigns a depth.
     */
    private int level = -1;


    /**
     * Empty until setRoute is called; CreateSimplePlayNode sets it.
     */
    private String route = "";

    public String deviceId;
    public String groupName;
    public String rawName;
    public double lat;
    public double lon;

    public  TDeviceInfor_SHTL node;

    public PlayNode()
    {

    }

    /**
     * Only the device record decides the directory flags here; the node's own alias, id and group
     * name stay null.
     */
    public PlayNode(TDeviceInfor_SHTL device)
    {
        node = device;

        if(TextUtils.isEmpty(device.DeviceSeries))
        {
            isDir = true;
            if(TextUtils.isEmpty(device.DeviceGroupName)) isTopDir=true;
        }
    }

    public int getMaxChannel() {
        return maxChannel;
    }

    public void setMaxChannel(int maxChannel) {
        this.maxChannel = maxChannel;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }



    public void setLocation(double lat,double lon)
    {
        this.lat = lat;
        this.lon = lon;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLon(double lon)
    {
        this.lon = lon;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Fills the node's fields from plain values and applies the same directory rule as the
     * constructor, using deviceId and groupName; the flags are only ever set to true, so a node
     * already marked as a directory stays one.
     */
    public void setDeviceId(String deviceAlias,String deviceId,String groupName,int MaxChannel, boolean CarOnline) {

        this.maxChannel=MaxChannel;
        this.isCarOnline=CarOnline;
        this.deviceAlias = deviceAlias;
        this.deviceId = deviceId;
        this.groupName = groupName;

        if(TextUtils.isEmpty(deviceId)){
            isDir = true;
            if(TextUtils.isEmpty(groupName)) isTopDir=true;
        }
    }

    public TDeviceInfor_SHTL getNode()
    {
        return node;
    }

    public void setNode(TDeviceInfor_SHTL device)
    {
        this.node = device;
    }

    public void setChildrenHasLatLon(boolean has) {
        this.childrenHasLatLon = has;
    }

    public boolean getChilderHasLatLon() {
        return this.childrenHasLatLon;
    }

    /**
     * The int getters truncate toward zero: a lat of 31.9 gives 31 and -0.5 gives 0.
     */
    public int getLon() {
        return (int) lon;
    }

    public int getLat() {
        return (int) lat;
    }

    public boolean isOnline() {
        return isCarOnline;
    }

    public boolean isCarOnline() {
        return isCarOnline;
    }
    public void setCarOnline(boolean isOnline) { this.isCarOnline=isOnline;}

    /**
     * False when either coordinate is exactly 0, so a node at lat 0, lon 120 counts as having no
     * location.
     */
    public boolean HasLatLon()
    {
        return (lon != 0 && lat != 0 );
    }

    public boolean isTopDir()
    {
        return isTopDir;
    }

    public boolean IsDirectory()
    {
        return isDir;
    }

    public int getLevel()
    {
        return level;
    }
    public int getChildrenCount()
    {
        return childrenCount;
    }
    public void setChildrenCount(int count)
    {
        childrenCount = count;
    }

    public String getName() {
        return deviceAlias;
    }

    public String getDeviceId()
    {
        return deviceId;
    }
    public String getParentId()
    {
        return groupName;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Set device level in directory tree
     * @param level level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The name and series go only into the new device record; the node's deviceAlias stays null,
     * so getName returns null, and isDir stays false even for an empty series, because the
     * no-argument constructor skips the directory check.
     */
    public static PlayNode CreateSimplePlayNode(String name, String deviceSeries, String route) {
        PlayNode node = new  PlayNode();
        TDeviceInfor_SHTL device = new TDeviceInfor_SHTL();
        device.DeviceAlias = name;
        device.DeviceSeries = deviceSeries;
        node.node = device;
        node.setRoute(route);
        return node;
    }

    public  TDeviceInfor_SHTL DeepCopy( TDeviceInfor_SHTL node)
    {
        return null;
    }

    public boolean IsSupportPtz() {
        return true;
    }

}
