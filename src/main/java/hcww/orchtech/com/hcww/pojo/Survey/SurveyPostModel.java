/*
 * Gathers a user's answers to a two-question survey as ids, so Gson can send them as a JSON body
 * keyed LanguageId, UserId, SurveyId and the two question and answer pairs. Every field is a
 * nullable Integer, so one that is never set stays null, and a default Gson leaves it out of the
 * JSON instead of sending 0. Being Serializable, the whole object can be stored or passed between
 * components.
 */
package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyPostModel implements Serializable{
    @SerializedName("LanguageId")
    @Expose
    private Integer languageId;
    /**
     * This is an Integer, while MyPreferenceManager.userId returns a long, so a caller filling it
     * from there must narrow the value.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("SurveyId")
    @Expose
    private Integer surveyId;
    @SerializedName("FirstQuestionId")
    @Expose
    private Integer firstQuestionId;
    /**
     * Each answer id goes with the question id just above it; the two pairs are set separately,
     * and nothing here checks that an answer belongs to its question.
     */
    @SerializedName("FirstAnswerId")
    @Expose
    private Integer firstAnswerId;
    @SerializedName("SecondQuestionId")
    @Expose
    private Integer secondQuestionId;
    @SerializedName("SecondAnswerId")
    @Expose
    private Integer secondAnswerId;
    /**
     * A fixed serialVersionUID lets earlier serialized instances still deserialize while the
     * fields stay compatible.
     */
    private final static long serialVersionUID = 47032953921198173L;

    /**
     * 
     * @return
     *     The languageId
     */
    public Integer getLanguageId() {
        return languageId;
    }

    /**
     * 
     * @param languageId
     *     The LanguageId
     */
    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * 
     * @param userId
     *     The UserId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * 
     * @return
     *     The surveyId
     */
    public Integer getSurveyId() {
        return surveyId;
    }

    /**
     * 
     * @param surveyId
     *     The SurveyId
     */
    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    /**
     * 
     * @return
     *     The firstQuestionId
     */
    public Integer getFirstQuestionId() {
        return firstQuestionId;
    }

    /**
     * 
     * @param firstQuestionId
     *     The FirstQuestionId
     */
    public void setFirstQuestionId(Integer firstQuestionId) {
        this.firstQuestionId = firstQuestionId;
    }

    /**
     * 
     * @return
     *     The firstAnswerId
     */
    public Integer getFirstAnswerId() {
        return firstAnswerId;
    }

    /**
     * 
     * @param firstAnswerId
     *     The FirstAnswerId
     */
    public void setFirstAnswerId(Integer firstAnswerId) {
        this.firstAnswerId = firstAnswerId;
    }

    /**
     * 
     * @return
     *     The secondQuestionId
     */
    public Integer getSecondQuestionId() {
        return secondQuestionId;
    }

    /**
     * 
     * @param secondQuestionId
     *     The SecondQuestionId
     */
    public void setSecondQuestionId(Integer secondQuestionId) {
        this.secondQuestionId = secondQuestionId;
    }

    /**
     * 
     * @return
     *     The secondAnswerId
     */
    public Integer getSecondAnswerId() {
        return secondAnswerId;
    }

    /**
     * 
     * @param secondAnswerId
     *     The SecondAnswerId
     */
    public void setSecondAnswerId(Integer secondAnswerId) {
        this.secondAnswerId = secondAnswerId;
    }

}
