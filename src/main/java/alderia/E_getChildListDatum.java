/*
 * One child entry decoded by Gson. It gives a unique ID, name, category name, photo, subscription
 * end, element ID and account ID, all as strings.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class E_getChildListDatum {

    @SerializedName("uniqueID")
    @Expose
    private String uniqueID;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    /**
     * Holds whatever string the server sends for the photo; nothing here loads or checks it.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * The validity end arrives unparsed and is null if the key is missing. No date logic is
     * applied here.
     */
    @SerializedName("userSubscriptionValidTill")
    @Expose
    private String userSubscriptionValidTill;

    @SerializedName("elementID")
    @Expose
    private String elementID;

    @SerializedName("accountID")
    @Expose
    private String accountID;

    public String getUniqueID() {
        return uniqueID;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserSubscriptionValidTill() {
        return userSubscriptionValidTill;
    }

    public String getElementID() {
        return elementID;
    }

    public String getAccountID() {
        return accountID;
    }
}
