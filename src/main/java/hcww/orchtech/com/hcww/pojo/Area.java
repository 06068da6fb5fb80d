/*
 * Holds one area row, and with no setters its fields are written only by Gson parsing.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an area row for AreaSpinnerAdapter.
 */
public class Area {

    /**
     * The field is boxed, so a missing Id stays null.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Title")
    @Expose
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
