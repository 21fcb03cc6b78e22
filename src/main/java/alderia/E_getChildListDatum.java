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

    @SerializedName("photo")
    @Expose
    private String photo;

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

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserSubscriptionValidTill() {
        return userSubscriptionValidTill;
    }

    public void setUserSubscriptionValidTill(String userSubscriptionValidTill) {
        this.userSubscriptionValidTill = userSubscriptionValidTill;
    }

    public String getElementID() {
        return elementID;
    }

    public void setElementID(String elementID) {
        this.elementID = elementID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }
}
