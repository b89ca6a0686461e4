package belrovik.com.kycmobile.Pojo;

/**
 * Filled in the order EmergencyNotificationActivity passes: id, formatted added date, two empty
 * fields, raw added date, schoolId, message, addedBy.
 */
public class EmergencyNotificationModal {
    private String id, startDate, division, stdId, endDate, details, shortName, addedBy;

    public EmergencyNotificationModal(String id, String startDate, String division, String stdId,
                                      String endDate, String details, String shortName, String addedBy) {
        this.id = id;
        this.startDate = startDate;
        this.division = division;
        this.stdId = stdId;
        this.endDate = endDate;
        this.details = details;
        this.shortName = shortName;
        this.addedBy = addedBy;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddedBy() {
        return addedBy;
    }
}
