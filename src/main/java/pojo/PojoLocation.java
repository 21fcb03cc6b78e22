/*
 * Holds one device location record: device id and name, latitude, longitude, create and update
 * times, status and student name. It is filled only through the constructor and read through
 * getters.
 */
package pojo;

public class PojoLocation {
    private String device_id;
    private String  device_name;
    private String created_at;
    private String lat;
    private String lng;
    private String updated_at;
    private String status;
    private String student_Name;

    /**
     * Latitude and longitude arrive as strings and are stored without parsing or a range check.
     * The argument order puts lat and lng before the timestamps.
     */
    public PojoLocation(String device_id, String device_name, String lat, String lng, String created_at, String updated_at, String status, String student_Name) {
        this.device_id = device_id;
        this.device_name = device_name;
        this.created_at = created_at;
        this.lat = lat;
        this.lng = lng;
        this.updated_at = updated_at;
        this.status = status;
        this.student_Name = student_Name;
    }

    public String getStudent_Name() {
        return student_Name;
    }

    public String getDevice_name() {
        return device_name;
    }
    public String getDevice_id() {
        return device_id;
    }

     public String getLat() {
            return lat;
        }
        public String getLng() {
            return lng;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

}
