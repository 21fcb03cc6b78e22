/*
 * One search hit decoded by Gson: an account ID and name plus an asset ID and name, all as
 * strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchBus_Respo {

    @SerializedName("accountID")
    @Expose
    private String accountID;

    @SerializedName("accountName")
    @Expose
    private String accountName;

    /**
     * The asset fields sit beside the account fields in the same flat JSON object, with no
     * nesting. Missing keys leave null.
     */
    @SerializedName("assetID")
    @Expose
    private String assetID;

    @SerializedName("assetName")
    @Expose
    private String assetName;

    public String getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAssetID() {
        return assetID;
    }

    public String getAssetName() {
        return assetName;
    }
}
