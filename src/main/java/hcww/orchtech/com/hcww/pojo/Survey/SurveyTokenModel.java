/*
 * Gson fills the Success flag and the Message. Both are nullable, so a missing Success key reads
 * as null, and comparing it with an int would throw when it is unboxed.
 */
package hcww.orchtech.com.hcww.pojo.Survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyTokenModel implements Serializable {
    @SerializedName("Success")
    @Expose
    private Integer success;
    @SerializedName("Message")
    @Expose
    private String message;
    private final static long serialVersionUID = -7370153512087362911L;

    /**
     * 
     * @return
     *     The success
     */
    public Integer getSuccess() {
        return success;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

}
