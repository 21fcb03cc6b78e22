/*
 * Reads only the int code from a registration reply. It stays 0 if the key is missing.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GCMRegisterResponse {

    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
