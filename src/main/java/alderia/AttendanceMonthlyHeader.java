/*
 * Gson target for a monthly attendance response. It pairs an int success value with a list of
 * AttendanceMonthlyData.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceMonthlyHeader {

    /**
     * Read from the key success, not code. It is 0 when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("data")
    @Expose
    private List<AttendanceMonthlyData> data;

    public int getSuccess() {
        return success;
    }

    public List<AttendanceMonthlyData> getData() {
        return data;
    }
}
