package hcww.orchtech.com.hcww.pojo.VerificationCodeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to the mail address look-up by mobile number.
 */
public class GetUserEmailModel {

    @SerializedName("Success")
    @Expose
    private Integer success;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the user has no mail address.
     */
    @SerializedName("Email")
    @Expose
    private String email;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }

}
