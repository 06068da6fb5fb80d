/*
 * Holds a device's type id, serial and notification token under the same three JSON keys as
 * AnonymousUserModel. It also implements Serializable, so it can be written through Java object
 * streams as well as through Gson.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceData implements Serializable{

    /**
     * This is a boxed Integer, so it is null until it is set or read from a "TypeId" key.
     */
    @SerializedName("TypeId")
    @Expose
    private Integer typeId;


    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 5477443089155437582L;
    /**
     * The fixed serialVersionUID above must stay unchanged for earlier serialized DeviceData
     * objects to load. Gson skips static fields, so that constant never appears in the JSON.
     */
    @SerializedName("Serial")
    @Expose
    private String serial;
    @SerializedName("NotificationToken")
    @Expose
    private String notificationToken;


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
