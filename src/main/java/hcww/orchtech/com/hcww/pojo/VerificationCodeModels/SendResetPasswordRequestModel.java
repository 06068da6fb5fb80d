/*
 * Carries the mobile number, the new password, the verification code and the language id, and Gson
 * writes each under its SerializedName key. There are only setters, so callers set the values
 * before the body is sent.
 */
package hcww.orchtech.com.hcww.pojo.VerificationCodeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson request body for setting a new password with a verified code.
 */
public class SendResetPasswordRequestModel {

    /**
     * Boxed Integer; if it is never set it stays null and, with Gson's default settings, is left
     * out of the body.
     */
    @SerializedName("LanguageId")
    @Expose
    private Integer languageId;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("VerificationCode")
    @Expose
    private String verificationCode;

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

}
