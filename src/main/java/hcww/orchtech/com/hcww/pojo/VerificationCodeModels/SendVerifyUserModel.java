package hcww.orchtech.com.hcww.pojo.VerificationCodeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to checking a verification code; Success 1 means it matched.
 */
public class SendVerifyUserModel {

    @SerializedName("Success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }

}
