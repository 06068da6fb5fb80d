package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the terms and conditions text.
 */
public class TermsConditionsModel {

    @SerializedName("TermsAndConditions")
    @Expose
    private String termsAndConditions;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

}
