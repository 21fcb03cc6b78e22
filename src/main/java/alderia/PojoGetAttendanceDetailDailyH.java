/*
 * Daily attendance response: an int success value and the PojoGetAttendanceDetailDailyD entries
 * from data. Success is read from key success.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PojoGetAttendanceDetailDailyH {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("data")
    @Expose
    private List<PojoGetAttendanceDetailDailyD> data;

    public int getSuccess() {
        return success;
    }

    public List<PojoGetAttendanceDetailDailyD> getData() {
        return data;
    }
}
