/*
 * A provider account decoded by Gson: an account ID, name, parent ID and coordinates, all as
 * strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java serialization. All five fields are Strings, which
 * are serializable themselves.
 */
public class PoolingProviderData implements Serializable {

    @SerializedName("accountID")
    @Expose
    private String accountID;

    @SerializedName("accountName")
    @Expose
    private String accountName;

    @SerializedName("parentID")
    @Expose
    private String parentID;

    /**
     * The coordinates must be parsed to doubles before any map use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getParentID() {
        return parentID;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
