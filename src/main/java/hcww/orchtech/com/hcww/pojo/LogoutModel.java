package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sign-out answer; Success 1 ends the session.
 */
public class LogoutModel {

    @SerializedName("Success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }

}
