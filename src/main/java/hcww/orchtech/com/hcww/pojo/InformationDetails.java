package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one information item.
 */
public class InformationDetails {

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
     * True shows the YouTube video at VideoUrl instead of the image.
     */
    @SerializedName("ShowVideo")
    @Expose
    private Boolean showVideo;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("VideoUrl")
    @Expose
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Boolean getShowVideo() {
        return showVideo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

}
