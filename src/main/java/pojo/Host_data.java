package pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Host_data {
    @SerializedName("parentID")
    @Expose
    private String parentID;
    @SerializedName("parentName")
    @Expose
    private String parentName;
    @SerializedName("logoPath")
    @Expose
    private String logoPath;
    @SerializedName("defaultLangID")
    @Expose
    private String defaultLangID;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("salemobile")
    @Expose
    private String salemobile;
    @SerializedName("salesEmailID")
    @Expose
    private String salesEmailID;
    @SerializedName("webURL")
    @Expose
    private String webURL;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("showPoweredBy")
    @Expose
    private String showPoweredBy;
    @SerializedName("textPoweredBy")
    @Expose
    private String textPoweredBy;
    @SerializedName("langName")
    @Expose
    private String langName;
    /**
     * @return The parentID
     */
    public String getParentID() {
        return parentID;
    }
    /**
     * @param parentID The parentID
     */
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
    /**
     * @return The parentName
     */
    public String getParentName() {
        return parentName;
    }
    /**
     * @param parentName The parentName
     */
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
    /**
     * @return The logoPath
     */
    public String getLogoPath() {
        return logoPath;
    }
    /**
     * @param logoPath The logoPath
     */
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
    /**
     * @return The defaultLangID
     */
    public String getDefaultLangID() {
        return defaultLangID;
    }
    /**
     * @param defaultLangID The defaultLangID
     */
    public void setDefaultLangID(String defaultLangID) {
        this.defaultLangID = defaultLangID;
    }
    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }
    /**
     * @param email The email
     */
    public void setEmail(String email) {
        this.email = email;
    }
    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }
    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * @return The salemobile
     */
    public String getSalemobile() {
        return salemobile;
    }
    /**
     * @param salemobile The salemobile
     */
    public void setSalemobile(String salemobile) {
        this.salemobile = salemobile;
    }
    /**
     * @return The salesEmailID
     */
    public String getSalesEmailID() {
        return salesEmailID;
    }
    /**
     * @param salesEmailID The salesEmailID
     */
    public void setSalesEmailID(String salesEmailID) {
        this.salesEmailID = salesEmailID;
    }
    /**
     * @return The webURL
     */
    public String getWebURL() {
        return webURL;
    }
    /**
     * @param webURL The webURL
     */
    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
    /**
     * @return The website
     */
    public String getWebsite() {
        return website;
    }
    /**
     * @param website The website
     */
    public void setWebsite(String website) {
        this.website = website;
    }
    /**
     * @return The showPoweredBy
     */
    public String getShowPoweredBy() {
        return showPoweredBy;
    }
    /**
     * @param showPoweredBy The showPoweredBy
     */
    public void setShowPoweredBy(String showPoweredBy) {
        this.showPoweredBy = showPoweredBy;
    }
    /**
     * @return The textPoweredBy
     */
    public String getTextPoweredBy() {
        return textPoweredBy;
    }
    /**
     * @param textPoweredBy The textPoweredBy
     */
    public void setTextPoweredBy(String textPoweredBy) {
        this.textPoweredBy = textPoweredBy;
    }
    /**
     * @return The langName
     */
    public String getLangName() {
        return langName;
    }
    /**
     * @param langName The langName
     */
    public void setLangName(String langName) {
        this.langName = langName;
    }
}
