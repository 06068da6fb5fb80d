/*
 * Holds a survey as Gson maps it from JSON: a name plus one FirstQuestion and one SecondQuestion,
 * with plain getters and setters. The class is Serializable, so writing a Survey succeeds only if
 * the question objects it holds can be serialized too.
 */
package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Survey implements Serializable {
    @SerializedName("Name")
    @Expose
    private java.lang.String name;
    @SerializedName("FirstQuestion")
    @Expose
    private FirstQuestion firstQuestion;
    @SerializedName("SecondQuestion")
    @Expose
    private SecondQuestion secondQuestion;
    /**
     * A fixed serialVersionUID keeps Survey objects serialized earlier readable while the class
     * stays compatible; changing it makes that data fail to deserialize.
     */
    private final static long serialVersionUID = -5065617737331587681L;

    /**
     * 
     * @return
     *     The name
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The Name
     */
    public void setName(java.lang.String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The firstQuestion
     */
    public FirstQuestion getFirstQuestion() {
        return firstQuestion;
    }

    /**
     * 
     * @param firstQuestion
     *     The FirstQuestion
     */
    public void setFirstQuestion(FirstQuestion firstQuestion) {
        this.firstQuestion = firstQuestion;
    }

    /**
     * 
     * @return
     *     The secondQuestion
     */
    public SecondQuestion getSecondQuestion() {
        return secondQuestion;
    }

    /**
     * 
     * @param secondQuestion
     *     The SecondQuestion
     */
    public void setSecondQuestion(SecondQuestion secondQuestion) {
        this.secondQuestion = secondQuestion;
    }

}
