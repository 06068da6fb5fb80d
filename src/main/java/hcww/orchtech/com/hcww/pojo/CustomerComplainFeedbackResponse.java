package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to the feedback on a complaint; the message shown is picked by the app
 * language.
 */
public class CustomerComplainFeedbackResponse {

    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("EnglishMessage")
    @Expose
    private String englishMessage;
    @SerializedName("ArabicMessage")
    @Expose
    private String arabicMessage;

    public Boolean getIsValid() {
        return isValid;
    }

    public String getEnglishMessage() {
        return englishMessage;
    }

    public String getArabicMessage() {
        return arabicMessage;
    }

}
