/*
 * Holds one daily attendance log entry parsed by Gson, with all twelve values kept as strings
 * bound to JSON keys of the same name; the getters and setters only copy them. It shares its keys
 * with MonthlyAttenDetailPojoD, except that it has no coordinates and keeps dropTime as text.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoGetAttendanceDetailDailyD {
    @SerializedName("logID")
    @Expose
    private String logID;

    /**
     * type is an open string with no checks on its value.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * completionAt stays as raw text, so sorting entries by time needs a parse by the caller.
     */
    @SerializedName("completionAt")
    @Expose
    private String completionAt;

    /**
     * parentRouteAssocID and assocID are separate keys; this class keeps both as received and does
     * not relate one to the other.
     */
    @SerializedName("parentRouteAssocID")
    @Expose
    private String parentRouteAssocID;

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
     * Unlike the boolean dropTime in MonthlyAttenDetailPojoD, this field is a string, so a JSON
     * true arrives as the text "true" and callers must compare text; a missing key gives null
     * rather than false.
     */
    @SerializedName("dropTime")
    @Expose
    private String dropTime;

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

    public String getDropTime() {
        return dropTime;
    }

    public void setDropTime(String dropTime) {
        this.dropTime = dropTime;
    }


}
