/*
 * Wraps a JSON object that holds a list of SpinnerDropDownItem entries under "Areas" and a text
 * under "NotCmsAreaMessage". Either field stays null when its key is absent from the parsed JSON.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaDropDownItem {

    @SerializedName("Areas")
    @Expose
    private List<SpinnerDropDownItem> areas = null;

    @SerializedName("NotCmsAreaMessage")
    @Expose
    private String notCmsAreaMessage;

    /**
     * Returns the stored list reference without copying it, so a caller's edits to the list change
     * this object's contents.
     */
    public List<SpinnerDropDownItem> getAreas() {
        return areas;
    } public String getNotCmsAreaMessage() {
        return notCmsAreaMessage;
    }

    public void setNotCmsAreaMessage(String notCmsAreaMessage) {
        this.notCmsAreaMessage = notCmsAreaMessage;
    }


    public void setAreas(List<SpinnerDropDownItem> areas) {
        this.areas = areas;

    }



}
