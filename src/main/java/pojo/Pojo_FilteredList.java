package pojo;

import java.io.Serializable;

/**
 * One group picked on the filter screen, handed back to the caller in the "LIST" extra.
 */
public class Pojo_FilteredList implements Serializable {
    private String name;
    private String id;
    private String lat;
    private String lng;

    public Pojo_FilteredList(String name, String id, String lat, String lng, String parentID) {
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
