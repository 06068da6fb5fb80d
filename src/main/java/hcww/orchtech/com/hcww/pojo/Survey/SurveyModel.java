/*
 * Wraps the answer's top-level Survey key, so Gson reads the survey object from inside it.
 * getSurvey returns null when that key is absent.
 */
package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyModel implements Serializable {
    @SerializedName("Survey")
    @Expose
    private Survey survey;
    private final static long serialVersionUID = 2846270915732046518L;

    /**
     * 
     * @return
     *     The survey
     */
    public Survey getSurvey() {
        return survey;
    }

}
