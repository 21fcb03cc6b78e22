package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAdResponseDataSplash {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private GetAdRespnseSplash data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GetAdRespnseSplash getData() {
        return data;
    }

    public void setData(GetAdRespnseSplash data) {
        this.data = data;
    }
}
