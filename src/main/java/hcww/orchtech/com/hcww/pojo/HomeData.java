package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the home screen: the pinned news, the pinned information, the banner and the
 * active survey.
 */
public class HomeData {

    @SerializedName("PinnedNews")
    @Expose
    private PinnedNews pinnedNews;
    @SerializedName("PinnedInformation")
    @Expose
    private PinnedInformation pinnedInformation;
    @SerializedName("HomeImage")
    @Expose
    private HomeImage homeImage;
    @SerializedName("Survey")
    @Expose
    private HomeSurvey survey;

    public PinnedNews getPinnedNews() {
        return pinnedNews;
    }

    public PinnedInformation getPinnedInformation() {
        return pinnedInformation;
    }

    public HomeImage getHomeImage() {
        return homeImage;
    }

    public HomeSurvey getSurvey() {
        return survey;
    }

    /**
     * The news item pinned on the home screen.
     */
    public static class PinnedNews {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("ImageUrl")
        @Expose
        private String imageUrl;
        /**
         * Kept as sent, for example "yyyy-MM-ddTHH:mm:ss".
         */
        @SerializedName("PublishDate")
        @Expose
        private String publishDate;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPublishDate() {
            return publishDate;
        }

    }

    /**
     * The information item pinned on the home screen.
     */
    public static class PinnedInformation {

        /**
         * Boxed Long: it goes as is into the "ID" extra that the details screen reads as a long.
         */
        @SerializedName("Id")
        @Expose
        private Long id;
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("PictureUrl")
        @Expose
        private String pictureUrl;
        @SerializedName("PublishDate")
        @Expose
        private String publishDate;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPublishDate() {
            return publishDate;
        }

    }

    /**
     * The home banner: an image, or a YouTube video when ShowVideo is true.
     */
    public static class HomeImage {

        @SerializedName("ShowVideo")
        @Expose
        private Boolean showVideo;
        @SerializedName("ImageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("VideoUrl")
        @Expose
        private String videoUrl;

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

    /**
     * Whether a survey is active, and its id.
     */
    public static class HomeSurvey {

        @SerializedName("ActiveSurvey")
        @Expose
        private Boolean activeSurvey;
        @SerializedName("Id")
        @Expose
        private Integer id;

        public Boolean getActiveSurvey() {
            return activeSurvey;
        }

        public Integer getId() {
            return id;
        }

    }

}
