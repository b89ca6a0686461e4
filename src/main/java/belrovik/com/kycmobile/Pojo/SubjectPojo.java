/*
 * Mutable holder for one subject; its id and name are what a tapped subject cell forwards, while
 * the short name is stored but never read.
 */
package belrovik.com.kycmobile.Pojo;

public class SubjectPojo {
    private String id, name, shortName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
