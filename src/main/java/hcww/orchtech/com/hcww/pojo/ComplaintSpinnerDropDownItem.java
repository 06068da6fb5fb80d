package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one complaint class or complaint type.
 */
public class ComplaintSpinnerDropDownItem {

    /**
     * The complaint screen adds a prompt row with id -1 in front of the server's rows.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Text")
    @Expose
    private String text;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
