/*
 * Holds a version code and an update URL, both strings that Gson binds to the keys versioncode and
 * updateurl.
 */
package alderia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    /**
     * The version code is a string, so comparing it with an installed version needs a numeric
     * parse; as text, "9" sorts after "10".
     */
    @SerializedName("versioncode")
    @Expose
    private String versioncode;

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    @SerializedName("updateurl")
    @Expose

    private String updateurl;
}
