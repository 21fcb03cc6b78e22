/*
 * A Serializable holder pairing a uniqueid with a pin, with plain getters and setters, so it can
 * be put in an Intent or Bundle extra.
 */
package fragment;

import java.io.Serializable;

public class PojoViewChild implements Serializable {

    String uniqueid;
    String pin;

    public PojoViewChild(String uniqueid, String pin) {
        this.uniqueid = uniqueid;
        this.pin = pin;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
