/*
 * One action type that pairs an actionID with its name. Gson reads both as strings, and there are
 * no setters.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickDropTypeResponse {

    @SerializedName("actionID")
    @Expose
    private String actionID;

    @SerializedName("name")
    @Expose
    private String name;

    public String getActionID() {
        return actionID;
    }

    public String getName() {
        return name;
    }
}
