/*
 * Holds one leave request: the mobile number, element id, leave type, the date with its from and
 * to times, a description, and the leave and leave-message ids. Every value is a string set once
 * through the constructor and read through getters.
 */
package pojo;

/**
 * This is the POJO class for attendence data
 */
public class Pojo_attendance {
    private String mobileNumber;
    private String elementID;
    private String leaveTypeID;
    private String leaveDate;
    private String leaveFromTime;
    private String leaveToTime;
    private String description;
    private String leaveID;
    private String leaveMessageID;
    /**
     * Nine positional string arguments. Dates and times are stored exactly as passed, without
     * parsing or validation, so their format depends on the caller.
     */
    public Pojo_attendance(String mobileNumber, String elementID, String leaveTypeID,  String leaveDate, String leaveFromTime, String leaveToTime, String description, String leaveID, String leaveMessageID) {
        this.mobileNumber = mobileNumber;
        this.elementID = elementID;
        this.leaveTypeID = leaveTypeID;

        this.leaveDate = leaveDate;
        this.leaveFromTime = leaveFromTime;
        this.leaveToTime = leaveToTime;
        this.description = description;
        this.leaveID = leaveID;
        this.leaveMessageID = leaveMessageID;
    }
    public String getMobileNumber() {
        return mobileNumber;
    }
    public String getElementID() {
        return elementID;
    }
    public String getLeaveTypeID() {
        return leaveTypeID;
    }
    public String getLeaveDate() {
        return leaveDate;
    }
    public String getLeaveFromTime() {
        return leaveFromTime;
    }
    public String getLeaveToTime() {
        return leaveToTime;
    }
    public String getDescription() {
        return description;
    }
    public String getLeaveID() {
        return leaveID;
    }
    public String getLeaveMessageID() {
        return leaveMessageID;
    }

}
