/*
 * Carries one day's attendance entry as parsed by Gson, mostly as strings with the day number as
 * an int; the accessors only copy values into and out of the fields.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceMonthlyData {
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * The JSON key "status" fills the field staus, so code reaches it through getStaus and
     * setStaus.
     */
    @SerializedName("status")
    @Expose
    private String staus;

   public  String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getOnlydate() {
        return onlydate;
    }

    public void setOnlydate(int onlydate) {
        this.onlydate = onlydate;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getParentRouteAssocID() {
        return parentRouteAssocID;
    }

    public void setParentRouteAssocID(String parentRouteAssocID) {
        this.parentRouteAssocID = parentRouteAssocID;
    }

    public String getElementID() {
        return elementID;
    }

    public void setElementID(String elementID) {
        this.elementID = elementID;
    }

    /**
     * Gson reads this from a JSON number or numeric string; a missing key leaves 0, which callers
     * cannot tell apart from an explicit zero.
     */
    @SerializedName("onlydate")
    @Expose
    private int onlydate;

    @SerializedName("dayName")
    @Expose
    private String dayName;

    @SerializedName("parentRouteAssocID")
    @Expose
    private String parentRouteAssocID;

    @SerializedName("elementID")
    @Expose
    private String elementID;

}
