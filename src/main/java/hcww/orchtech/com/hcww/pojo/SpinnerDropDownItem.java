package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one governorate, company or area in the search pickers.
 */
public class SpinnerDropDownItem {

    /**
     * Boxed Integer; callers unbox it or compare it with ints.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Text")
    @Expose
    private String text;
    /**
     * Set for areas; an area outside HCWW is false, and unboxing a missing value throws.
     */
    @SerializedName("IsHCWWArea")
    @Expose
    private Boolean isHCWWArea;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Boolean getIsHCWWArea() {
        return isHCWWArea;
    }

}
