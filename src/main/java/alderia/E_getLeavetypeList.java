/*
 * One leave type that pairs its display name with its ID. Gson reads both as strings from the
 * response, and there are no setters.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class E_getLeavetypeList {

    @SerializedName("leaveTypeName")
    @Expose
    private String leaveTypeName;

    @SerializedName("leaveTypeID")
    @Expose
    private String leaveTypeID;

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getLeaveTypeID() {
        return leaveTypeID;
    }
}
