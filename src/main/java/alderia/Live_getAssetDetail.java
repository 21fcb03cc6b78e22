/*
 * Holds one asset record as parsed by Gson, with each of its eighteen values kept as a string
 * bound to a JSON key through @SerializedName. It implements Serializable, so an instance can also
 * go through Java object serialization. The getters and setters only copy field values, and
 * nothing is validated or converted, so flags, port and timestamps arrive as raw text, and any key
 * absent from the JSON leaves its field null.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so the userName and password values travel
 * with the object whenever it is serialized.
 */
public class Live_getAssetDetail implements Serializable {

    @SerializedName("logID")
    @Expose
    private String logID;

    @SerializedName("userType")
    @Expose
    private String userType;

    @SerializedName("parentID")
    @Expose
    private String parentID;
    @SerializedName("accountID")
    @Expose
    private String accountID;
    @SerializedName("assetGroupID")
    @Expose
    private String assetGroupID;
    @SerializedName("channelID")
    @Expose
    private String channelID;
    @SerializedName("assetID")
    @Expose
    private String assetID;
    /**
     * The JSON key is upper-case IP while the field is iP, and the accessors getIP and setIP reach
     * it; a response that uses lower-case ip would not fill it.
     */
    @SerializedName("IP")
    @Expose
    private String iP;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * The port number is a string, so a caller opening a connection must parse it and handle an
     * empty or non-numeric value itself.
     */
    @SerializedName("portNo")
    @Expose
    private String portNo;
    @SerializedName("cameraDeviceCode")
    @Expose
    private String cameraDeviceCode;
    /**
     * Both GPS flags are strings, so their meaning depends on how callers compare the text;
     * nothing here turns them into booleans.
     */
    @SerializedName("isGPS")
    @Expose
    private String isGPS;
    @SerializedName("isShowGPS")
    @Expose
    private String isShowGPS;
    /**
     * Timestamps stay in whatever text format the JSON carries; this class does no parsing or time
     * zone handling.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("status")
    @Expose
    private String status;

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAssetGroupID() {
        return assetGroupID;
    }

    public void setAssetGroupID(String assetGroupID) {
        this.assetGroupID = assetGroupID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public String getIP() {
        return iP;
    }

    public void setIP(String iP) {
        this.iP = iP;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getCameraDeviceCode() {
        return cameraDeviceCode;
    }

    public void setCameraDeviceCode(String cameraDeviceCode) {
        this.cameraDeviceCode = cameraDeviceCode;
    }

    public String getIsGPS() {
        return isGPS;
    }

    public void setIsGPS(String isGPS) {
        this.isGPS = isGPS;
    }

    public String getIsShowGPS() {
        return isShowGPS;
    }

    public void setIsShowGPS(String isShowGPS) {
        this.isShowGPS = isShowGPS;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
