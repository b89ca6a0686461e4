/*
 * Holds one emergency message as eight strings fixed at construction. Only the formatted date, the
 * message and the author can be read back, which is all the emergency rows show.
 */
package belrovik.com.kycmobile.Pojo;

/**
 * Filled in the order EmergencyNotificationActivity passes: id, formatted added date, two empty
 * fields, raw added date, schoolId, message, addedBy.
 */
public class EmergencyNotificationModal {
    private String id, date, division, stdId, addedDate, schoolId, message, addedBy;

    /**
     * Every argument is a String, so the compiler cannot catch two values passed in swapped
     * positions.
     */
    public EmergencyNotificationModal(String id, String date, String division, String stdId,
                                      String addedDate, String schoolId, String message, String addedBy) {
        this.id = id;
        this.date = date;
        this.division = division;
        this.stdId = stdId;
        this.addedDate = addedDate;
        this.schoolId = schoolId;
        this.message = message;
        this.addedBy = addedBy;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getAddedBy() {
        return addedBy;
    }
}
