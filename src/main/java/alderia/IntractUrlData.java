/*
 * One account entry that pairs an account name with a website string. Gson decodes both, and no
 * URL checking happens here.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntractUrlData {

    @SerializedName("accountName")
    @Expose
    private String accountName;

    @SerializedName("website")
    @Expose
    private String website;

    public String getAccountName() {
        return accountName;
    }

    public String getWebsite() {
        return website;
    }
}
