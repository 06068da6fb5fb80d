/*
 * Holds the title, HTML body and image link of one help item, which are set only by Gson parsing.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one help item.
 */
public class HelpDetails {

    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * HTML text.
     */
    @SerializedName("Body")
    @Expose
    private String body;
    /**
     * A key missing from the JSON leaves its field null, and that holds for this key too.
     */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
