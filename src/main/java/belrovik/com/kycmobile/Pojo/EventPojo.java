/*
 * Mutable holder for one event, filled field by field through setters and read by the event list
 * for its short name, details and dates. Fields never set stay null. The id, division, schoolId,
 * stdId and active values can be written but not read back.
 */
package belrovik.com.kycmobile.Pojo;

public class EventPojo {
    private String id, startDate, endDate, details, division, schoolId, shortName, stdId, active;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No formatting here; the list shows exactly the string that was set.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
