package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SecondQuestion implements Serializable {
    @SerializedName("QuestionId")
    @Expose
    private Integer questionId;
    @SerializedName("QuestionText")
    @Expose
    private String questionText;
    @SerializedName("QuestionType")
    @Expose
    private Integer questionType;
    @SerializedName("Answers")
    @Expose
    private List<Answer> answers = null;
    private final static long serialVersionUID = 6351839283702517262L;

    /**
     * 
     * @return
     *     The questionId
     */
    public Integer getQuestionId() {
        return questionId;
    }

    /**
     * 
     * @return
     *     The questionText
     */
    public String getQuestionText() {
        return questionText;
    }

    /**
     * 1 is the star row, 2 the like/dislike row, 3 the radio list of answers.
     * 
     * @return
     *     The questionType
     */
    public Integer getQuestionType() {
        return questionType;
    }

    /**
     * 
     * @return
     *     The answers
     */
    public List<Answer> getAnswers() {
        return answers;
    }

}
