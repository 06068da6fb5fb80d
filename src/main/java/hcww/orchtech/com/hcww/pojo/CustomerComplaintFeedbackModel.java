/*
 * Carries a customer's response to one complaint as Gson-mapped fields, each bound to the JSON key
 * in its @SerializedName. The fields are the complaint id, whether the complaint was solved,
 * free-text feedback, a rating and a list of checked area ids.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerComplaintFeedbackModel {

    @SerializedName("ComplaintId")
    @Expose
    private Integer complaintId;
    /**
     * This is a boxed Boolean, so null stands for an absent "IsSolved" value. It must be checked
     * before it is unboxed into a primitive boolean.
     */
    @SerializedName("IsSolved")
    @Expose
    private Boolean isSolved;
    @SerializedName("CustomerFeedback")
    @Expose
    private String customerFeedback;
    /**
     * No range is enforced here, so any Integer, null included, is stored as given and sent as
     * given.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    /**
     * This stays null until it is set or filled from a JSON "CheckedAreas" array, whose elements
     * bind as Integer ids.
     */
    @SerializedName("CheckedAreas")
    @Expose
    private List<Integer> checkedAreas = null;

    public Integer getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(Integer complaintId) {
        this.complaintId = complaintId;
    }

    public Boolean getIsSolved() {
        return isSolved;
    }

    public void setIsSolved(Boolean isSolved) {
        this.isSolved = isSolved;
    }

    public String getCustomerFeedback() {
        return customerFeedback;
    }

    public void setCustomerFeedback(String customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public List<Integer> getCheckedAreas() {
        return checkedAreas;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it also show up when
     * this object is serialized.
     */
    public void setCheckedAreas(List<Integer> checkedAreas) {
        this.checkedAreas = checkedAreas;
    }

}
