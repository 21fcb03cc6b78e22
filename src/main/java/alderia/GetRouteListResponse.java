/*
 * One route that pairs its ID with its name. Gson reads both as strings, and there are no setters.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRouteListResponse {

    @SerializedName("routeID")
    @Expose
    private String routeID;

    @SerializedName("routeName")
    @Expose
    private String routeName;

    public String getRouteID() {
        return routeID;
    }

    public String getRouteName() {
        return routeName;
    }
}
