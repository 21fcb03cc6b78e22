/*
 * Holds an int code and the E_getAttendanceList rows Gson reads from data. The list is null when
 * data is absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class E_getAttendance {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<E_getAttendanceList> data;

    public int getCode() {
        return code;
    }

    public List<E_getAttendanceList> getData() {
        return data;
    }
}
