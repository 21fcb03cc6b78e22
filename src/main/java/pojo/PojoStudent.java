/*
 * Holds one student's name, class, email, device id, device name, expiry date and status, set
 * through the seven-argument constructor and read through getters.
 */
package pojo;

public class PojoStudent {
    private String name;
    private String cls;
    private String device_name;
    private String rNo;
    private String email;

    public String getDeviceId() {
        return device_id;
    }
private String device_id;

    public String getExpiredate() {
        return expiredate;
    }

    private String expiredate;
    private String status;



    /**
     * The no-argument constructor leaves every field null.
     */
    public PojoStudent() {
    }
    /**
     * The busnumber argument is stored in device_name, and getBusNumber returns that same field.
     */
    public PojoStudent(String name, String cls, String email, String deviceid, String busnumber, String expiredate, String status) {
        this.name = name;
        this.cls = cls;
        this.email = email;
        this.device_name = busnumber;
        this.device_id=deviceid;
        this.expiredate=expiredate;
        this.status=status;
    }
    public String getEmail() {
        return email;
    }
    public String getStudentName() {
        return name;
    }
    public String getStudentClass() {
        return cls;
    }
    public String getBusNumber() {
        return device_name;
    }
    public String getStudentRollno() {
        return rNo;
    }


    }
