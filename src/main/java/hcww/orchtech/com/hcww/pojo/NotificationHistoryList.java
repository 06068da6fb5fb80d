package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the notification history.
 */
public class NotificationHistoryList {

    /**
     * Boxed Integer; the paged list compares ids with equals.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Body")
    @Expose
    private String body;
    /**
     * Compared with the localised type names (warning, information, share).
     */
    @SerializedName("NotificationType")
    @Expose
    private String notificationType;
    @SerializedName("SendDate")
    @Expose
    private String sendDate;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getSendDate() {
        return sendDate;
    }

}
