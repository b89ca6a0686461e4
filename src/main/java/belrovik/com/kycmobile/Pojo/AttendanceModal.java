/*
 * Holds one absence record as four strings set once in the constructor; only the absent date can
 * be read back.
 */
package belrovik.com.kycmobile.Pojo;

public class AttendanceModal {
    private String id, absentDate, studentId, remark;

    public AttendanceModal(String id, String absentDate, String studentId, String remark) {
        this.id = id;
        this.absentDate = absentDate;
        this.studentId = studentId;
        this.remark = remark;
    }

    public String getAbsentDate() {
        return absentDate;
    }
}
