/*
 * Carries the same serial, token and type-id fields as DeviceData, plus a "DeviceId", each mapped
 * to a JSON key by @SerializedName. It is also Serializable, and its fixed serialVersionUID keeps
 * earlier serialized objects readable while the field layout stays compatible.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationTokenModel implements Serializable{


    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 4341640040750266713L;
    /**
     * This is a boxed Integer, so it is null when the JSON omits "DeviceId" or before setDeviceId
     * is called. Unboxing it without a check throws NullPointerException.
     */
    @SerializedName("DeviceId")
    @Expose
    private Integer deviceId;
    @SerializedName("Serial")
    @Expose
    private String serial;
    /**
     * The token is kept as an opaque String and passed through unchanged by its getter and setter.
     */
    @SerializedName("NotificationToken")
    @Expose
    private String notificationToken;
    @SerializedName("TypeId")
    @Expose
    private Integer typeId;

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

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
