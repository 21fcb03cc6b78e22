/*
 * Holds an int code and the E_getChildListDatum list that Gson decodes from data. The list is null
 * when data is absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class E_getChildList {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<E_getChildListDatum> data;

    public int getCode() {
        return code;
    }

    public List<E_getChildListDatum> getData() {
        return data;
    }
}
