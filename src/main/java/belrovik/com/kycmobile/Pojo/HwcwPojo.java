/*
 * Mutable holder for one work entry, filled through setters. The adapter reads either its home
 * work or its class work text, plus its time; the ids can be set but not read.
 */
package belrovik.com.kycmobile.Pojo;

public class HwcwPojo {
    private String id, subjectId, dailyUpdateId, classWork, homeWork, time;

    public void setId(String id) {
        this.id = id;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setDailyUpdateId(String dailyUpdateId) {
        this.dailyUpdateId = dailyUpdateId;
    }

    public String getClassWork() {
        return classWork;
    }

    public void setClassWork(String classWork) {
        this.classWork = classWork;
    }

    public String getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(String homeWork) {
        this.homeWork = homeWork;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
