package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Live_getAssetDetailHeader {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private List<Live_getAssetDetail> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Live_getAssetDetail> getData() {
        return data;
    }

    public void setData(List<Live_getAssetDetail> data) {
        this.data = data;
    }
}
