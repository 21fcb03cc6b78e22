/*
 * Holds one day of a monthly attendance view as four plain string fields with getters and setters
 * and no JSON annotations, so any Gson binding falls back to the Java field names. The fields
 * declared between the methods behave the same as any others.
 */
package alderia;

public class MyMonthlyAttenPojo {

    private String parentRouteAssociationId;

    public void setParentRouteAssociationId(String parentRouteAssociationId) {
        this.parentRouteAssociationId= parentRouteAssociationId;
    }

    public String  getParentRouteAssociationId() {
        return parentRouteAssociationId;
    }
    private String dayname;
    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }

    public String getDaydate() {
        return daydate;
    }

    public void setDaydate(String daydate) {
        this.daydate = daydate;
    }

    public String getStatusAttn() {
        return statusAttn;
    }

    public void setStatusAttn(String statusAttn) {
        this.statusAttn = statusAttn;
    }

    private String daydate;
    private String statusAttn;

    public MyMonthlyAttenPojo() {

    }
}
