/*
 * Groups four public string fields that are set either directly or through a constructor that
 * takes them in declaration order; the no-argument constructor leaves all four null.
 */
package alderia;

public class ModelAd {

    public String image;
    public String name;
    public String address;
    public String phoneNumber;

    public ModelAd() {
    }

    public ModelAd(String image, String name, String address, String phoneNumber) {

        this.image = image;
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber;
    }
}
