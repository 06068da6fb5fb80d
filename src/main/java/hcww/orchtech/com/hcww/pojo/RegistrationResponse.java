package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the sign-in and sign-up answer; it is also the signed-in user that
 * MyPreferenceManager keeps as JSON. Serializable so it can travel in a Bundle.
 */
public class RegistrationResponse implements Serializable {

    private static final long serialVersionUID = -3152712281361722935L;
    /**
     * Boxed Integer: 0 means the request was refused and Message says why.
     */
    @SerializedName("Success")
    @Expose
    private Integer success;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Boxed Integer; a re-login answer for a user the server no longer knows carries 0.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("ApiToken")
    @Expose
    private String apiToken;
    @SerializedName("DeviceId")
    @Expose
    private Integer deviceId;
    /**
     * Boxed Boolean; false means the mobile number still waits for its code.
     */
    @SerializedName("IsVerified")
    @Expose
    private Boolean isVerified;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getApiToken() {
        return apiToken;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

}
