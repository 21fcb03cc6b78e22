/*
 * Holds an int success value and the MonthlyAttenDetailPojoD entries from data. Success comes from
 * key success and is 0 if absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyAttenDetailPojoH {

    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("data")
    @Expose
    private List<MonthlyAttenDetailPojoD> data;

    public int getSuccess() {
        return success;
    }

    public List<MonthlyAttenDetailPojoD> getData() {
        return data;
    }
}
