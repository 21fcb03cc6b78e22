/*
 * One country record decoded by Gson. It holds an id, a short name, a name, an SMS code, a mobile
 * number length and a UTC offset, each as a string.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDatum {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("sortname")
    @Expose
    private String sortname;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("smsCode")
    @Expose
    private String smsCode;

    /**
     * A string, so it must be parsed, for example with Integer.parseInt, before comparing it with
     * an entered number's length. It is null if the key is absent.
     */
    @SerializedName("mobileNumberLength")
    @Expose
    private String mobileNumberLength;

    /**
     * The offset text is kept unparsed; nothing here turns it into a time zone.
     */
    @SerializedName("utcTimeOffset")
    @Expose
    private String utcTimeOffset;

    public String getId() {
        return id;
    }

    public String getSortname() {
        return sortname;
    }

    public String getName() {
        return name;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getMobileNumberLength() {
        return mobileNumberLength;
    }

    public String getUtcTimeOffset() {
        return utcTimeOffset;
    }
}
