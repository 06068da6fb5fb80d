package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the active survey answer.
 */
public class ActiveSurveyModel {

    /**
     * -1 when no survey is active; Message and MessageEn then say so.
     */
    @SerializedName("SurveyId")
    @Expose
    private Integer surveyId;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageEn")
    @Expose
    private String messageEn;

    public Integer getSurveyId() {
        return surveyId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageEn() {
        return messageEn;
    }

}
