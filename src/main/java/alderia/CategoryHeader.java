/*
 * Wraps a category response: an int code, a message and the CategoryData list that Gson decodes
 * from data.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryHeader {

    /**
     * A missing code key leaves 0.
     */
    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when data is absent.
     */
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CategoryData> getData() {
        return data;
    }
}
