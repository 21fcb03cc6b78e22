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

    public void setCode(int code) {
        this.code = code;
    }

    public List<GetAdRespnse> getData() {
        return data;
    }

    public void setData(List<GetAdRespnse> data) {
        this.data = data;
    }
}
