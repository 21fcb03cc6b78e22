/*
 * Holds one notice record parsed by Gson. Most fields are strings bound to JSON keys of the same
 * name, while image and url are typed Object so they accept any JSON value. The getters and
 * setters only copy values; dates, days and counters stay as raw text, and keys absent from the
 * JSON leave their fields null.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeForUserResponse {


    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("msgSendAs")
    @Expose
    private String msgSendAs;

    @SerializedName("accountID")
    @Expose
    private String accountID;
    @SerializedName("parentID")
    @Expose
    private String parentID;
    @SerializedName("msgType")
    @Expose
    private String msgType;
    @SerializedName("contentTypeID")
    @Expose
    private String contentTypeID;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Because this field is typed Object, Gson fills it with whatever the JSON holds: a String for
     * text, a Double for any number, a Map for an object, a List for an array, a Boolean, or null.
     * Callers must check the type before casting, and the same applies to url.
     */
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("url")
    @Expose
    private Object url;
    /**
     * fromDate and tillDate are strings, so deciding whether a notice is current means parsing
     * them in a format this class does not fix.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("tillDate")
    @Expose
    private String tillDate;
    @SerializedName("days")
    @Expose
    private String days;
    /**
     * Both counters are strings, so comparing displayCounter with assignCounter by number requires
     * parsing each one; compared as text, "10" sorts before "9".
     */
    @SerializedName("displayCounter")
    @Expose
    private String displayCounter;
    @SerializedName("assignCounter")
    @Expose
    private String assignCounter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgSendAs() {
        return msgSendAs;
    }

    public void setMsgSendAs(String msgSendAs) {
        this.msgSendAs = msgSendAs;
    }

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

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContentTypeID() {
        return contentTypeID;
    }

    public void setContentTypeID(String contentTypeID) {
        this.contentTypeID = contentTypeID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getTillDate() {
        return tillDate;
    }

    public void setTillDate(String tillDate) {
        this.tillDate = tillDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDisplayCounter() {
        return displayCounter;
    }

    public void setDisplayCounter(String displayCounter) {
        this.displayCounter = displayCounter;
    }

    public String getAssignCounter() {
        return assignCounter;
    }

    public void setAssignCounter(String assignCounter) {
        this.assignCounter = assignCounter;
    }
}
