/*
 * Holds one advertisement record parsed by Gson, with twelve string fields each bound to an exact
 * JSON key through @SerializedName. The getters and setters only copy those values, so every key
 * absent from the response leaves its field null, and any numeric or URL value arrives as unparsed
 * text.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAdRespnse {
    @SerializedName("adKey")
    @Expose
    private String adKey;
    /**
     * Key matching is case-sensitive, so this field fills only from the all-lowercase maxduration
     * key, while the next field needs the camel-case minDuration; if either key is renamed, the
     * field silently stays null.
     */
    @SerializedName("maxduration")
    @Expose
    private String maxduration;
    @SerializedName("minDuration")
    @Expose
    private String minDuration;
    @SerializedName("downloadUrl")
    @Expose
    private String downloadUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("adUrl")
    @Expose
    private String adUrl;
    @SerializedName("adType")
    @Expose
    private String adType;
    @SerializedName("saleContact")
    @Expose
    private String saleContact;
    @SerializedName("screenType")
    @Expose
    private String screenType;
    @SerializedName("clickUrl")
    @Expose
    private String clickUrl;
    @SerializedName("logKey")
    @Expose
    private String logKey;
    @SerializedName("website")
    @Expose
    private String website;

    /**
     * The accessors only assign and return, with no checks, so a null set here stays null for
     * every later reader.
     */
    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    /**
     * Both duration values are kept as strings, so a caller comparing them must parse them first,
     * and a non-numeric value only shows up at that point.
     */
    public String getMaxduration() {
        return maxduration;
    }

    public void setMaxduration(String maxduration) {
        this.maxduration = maxduration;
    }

    public String getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(String minDuration) {
        this.minDuration = minDuration;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getSaleContact() {
        return saleContact;
    }

    public void setSaleContact(String saleContact) {
        this.saleContact = saleContact;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
