/*
 * Holds one account record that Gson reads from or writes to JSON. Its four string fields are each
 * bound to a JSON key of the same name through @SerializedName, and the getters and setters only
 * read and write those fields, so any key missing from the JSON leaves its field null.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountCodeHeader {

    @SerializedName("accountID")
    @Expose
    private String accountID;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * These fields are declared after the accessors but still bind to their JSON keys, because
     * Gson maps by field and not by declaration order.
     */
    @SerializedName("parentID")
    @Expose
    private String parentID;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountCode")
    @Expose
    private String accountCode;

    }
