/*
 * Holds one attendance log entry parsed by Gson, with string fields for identifiers, names,
 * completion time and coordinates, plus a boolean dropTime flag; the getters and setters only copy
 * values. It differs from PojoGetAttendanceDetailDailyD by adding latitude and longitude and by
 * typing dropTime as boolean instead of string, so the same JSON body may not parse the same way
 * into both classes.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyAttenDetailPojoD {
    @SerializedName("logID")
    @Expose
    private String logID;

    /**
     * type is an open string; nothing here limits which values it takes.
     */
    @SerializedName("type")
      @Expose
      private String type;

    /**
     * completionAt stays as raw text, so ordering entries by time needs a parse by the caller.
     */
    @SerializedName("completionAt")
      @Expose
      private String completionAt;

    @SerializedName("parentRouteAssocID")
      @Expose
      private String parentRouteAssocID;

   
    /**
     * Coordinates are kept as strings, so a map or distance calculation must parse them and deal
     * with empty or non-numeric text; a missing key leaves null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

  
    @SerializedName("longitude")
    @Expose
    private String longitude;


    @SerializedName("assocID")
    @Expose
    private String assocID;
    @SerializedName("elementID")
    @Expose
    private String elementID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("uniqueID")
    @Expose
    private String uniqueID;
    @SerializedName("stoppageName")
    @Expose
    private String stoppageName;
    @SerializedName("routeName")
    @Expose
    private String routeName;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * As a primitive boolean, this stays false when the key is absent or null in the JSON, so an
     * absent flag looks the same as an explicit false.
     */
    @SerializedName("dropTime")
    @Expose
    private boolean dropTime;

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public  String getCompletionAt() {
        return completionAt;
    }

    public void setCompletionAt(String completionAt) {
        this.completionAt = completionAt;
    }

    public String getParentRouteAssocID() {
        return parentRouteAssocID;
    }

    public void setParentRouteAssocID(String parentRouteAssocID) {
        this.parentRouteAssocID = parentRouteAssocID;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAssocID() {
        return assocID;
    }

    public void setAssocID(String assocID) {
        this.assocID = assocID;
    }

    public String getElementID() {
        return elementID;
    }

    public void setElementID(String elementID) {
        this.elementID = elementID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getStoppageName() {
        return stoppageName;
    }

    public void setStoppageName(String stoppageName) {
        this.stoppageName = stoppageName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isDropTime() {
        return dropTime;
    }

    public void setDropTime(boolean dropTime) {
        this.dropTime = dropTime;
    }


}
