/*
 * Gson fills one answer choice of a survey question. The class is Serializable, so it can be
 * written out together with the question classes whose answer lists hold it.
 */
package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer implements Serializable {
    @SerializedName("AnswerId")
    @Expose
    private Integer answerId;
    @SerializedName("AnswerText")
    @Expose
    private String answerText;
    /**
     * A fixed value lets copies written earlier still be read after the fields change.
     */
    private final static long serialVersionUID = 4187629054412905870L;

    /**
     * 
     * @return
     *     The answerId
     */
    public Integer getAnswerId() {
        return answerId;
    }

    /**
     * 
     * @return
     *     The answerText
     */
    public String getAnswerText() {
        return answerText;
    }

}
