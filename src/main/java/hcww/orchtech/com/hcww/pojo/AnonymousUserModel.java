/*
 * Holds a device's serial, notification token and type id as a Gson-mapped object. Each field is
 * read from and written to the JSON key in its @SerializedName, such as "Serial", rather than the
 * Java field name.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnonymousUserModel {

    @SerializedName("Serial")
    @Expose
    private String serial;
    @SerializedName("NotificationToken")
    @Expose
    private String notificationToken;
    /**
     * This is a boxed Integer, so a missing or null "TypeId" in the JSON leaves it null rather
     * than 0.
     */
    @SerializedName("TypeId")
    @Expose
    private Integer typeId;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

}
