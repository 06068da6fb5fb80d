/*
 * Gson fills each field as a plain string, so the type and send date come back exactly as the
 * server wrote them. A missing key leaves its field null.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification.
 */
public class NotificationDetails {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Body")
    @Expose
    private String body;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("NotificationType")
    @Expose
    private String notificationType;
    @SerializedName("SendDate")
    @Expose
    private String sendDate;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Raw text; nothing here maps it to a known type.
     */
    public String getNotificationType() {
        return notificationType;
    }

    public String getSendDate() {
        return sendDate;
    }

}
