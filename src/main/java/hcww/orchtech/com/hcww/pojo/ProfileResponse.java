package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the profile update answer; Success 0 comes with a Message to show.
 */
public class ProfileResponse {

    @SerializedName("Success")
    @Expose
    private Integer success;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
