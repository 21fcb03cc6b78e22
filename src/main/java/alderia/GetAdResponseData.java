/*
 * Ad list response: an int code plus GetAdRespnse entries decoded from the data array. The list is
 * null if absent.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAdResponseData {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<GetAdRespnse> data;

    public int getCode() {
        return code;
    }

    public List<GetAdRespnse> getData() {
        return data;
    }
}
