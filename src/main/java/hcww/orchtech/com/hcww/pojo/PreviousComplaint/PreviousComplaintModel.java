/*
 * Carries one previously filed complaint as Gson maps it from JSON: its text, date, image URL,
 * number, a list of CmsReply objects and a set of status flags. It can cross Android component
 * boundaries as a Parcelable. The flags are Boolean objects, so a flag missing from the JSON stays
 * null rather than false. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that order, so the two must be changed together.
 */
package hcww.orchtech.com.hcww.pojo.PreviousComplaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviousComplaintModel implements Parcelable {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("ComplainDate")
    @Expose
    private String complainDate;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("CmsReplys")
    @Expose
    private List<CmsReply> cmsReplys = null;
    @SerializedName("IsSolved")
    @Expose
    private Boolean isSolved;
    @SerializedName("ComplainNumber")
    @Expose
    private String complainNumber;
    @SerializedName("IsClosed")
    private Boolean isClosed;
    @SerializedName("IsCancelledByUser")
    private Boolean IsCancelledByUser;
    @SerializedName("IsReported")
    @Expose
    private Boolean isReported;
    @SerializedName("IsReplied")
    @Expose
    private Boolean isReplied;
    @SerializedName("IsFinalReplied")
    @Expose
    private Boolean isFinalReplied;

    /**
     * Gson matches the key exactly as written, so this spelling has to match the key in the
     * server's JSON.
     */
    @SerializedName("IsFollwed")
    @Expose
    private Boolean isFollwed;

    @SerializedName("IsReturned")
    @Expose
    private Boolean isReturned;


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

    public String getComplainDate() {
        return complainDate;
    }

    public void setComplainDate(String complainDate) {
        this.complainDate = complainDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<CmsReply> getCmsReplys() {
        return cmsReplys;
    }

    public void setCmsReplys(List<CmsReply> cmsReplys) {
        this.cmsReplys = cmsReplys;
    }

    public Boolean getIsSolved() {
        return isSolved;
    }

    public void setIsSolved(Boolean isSolved) {
        this.isSolved = isSolved;
    }

    public String getComplainNumber() {
        return complainNumber;
    }

    public void setComplainNumber(String complainNumber) {
        this.complainNumber = complainNumber;
    }

    public Boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    public Boolean getCancelledByUser() {
        return IsCancelledByUser;
    }

    public void setCancelledByUser(Boolean cancelledByUser) {
        IsCancelledByUser = cancelledByUser;
    }

    public Boolean getIsReported() {
        return isReported;
    }

    public void setIsReported(Boolean isReported) {
        this.isReported = isReported;
    }

    public Boolean getIsReplied() {
        return isReplied;
    }

    public void setIsReplied(Boolean isReplied) {
        this.isReplied = isReplied;
    }

    public Boolean getIsFinalReplied() {
        return isFinalReplied;
    }

    public void setIsFinalReplied(Boolean isFinalReplied) {
        this.isFinalReplied = isFinalReplied;
    }

    public Boolean getIsFollwed() {
        return isFollwed;
    }

    public void setIsFollwed(Boolean isFollwed) {
        this.isFollwed = isFollwed;
    }

    public Boolean getIsReturned() {
        return isReturned;
    }

    public void setIsReturned(Boolean isReturned) {
        this.isReturned = isReturned;
    }

    /**
     * getClosed and setClosed use the same isClosed field as getIsClosed and setIsClosed, so the
     * two pairs always agree.
     */
    public Boolean getClosed() {
        return isClosed;
    }

    public void setClosed(Boolean closed) {
        isClosed = closed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so a null Integer or Boolean survives the
        // round trip and is read back as null.
        dest.writeValue(this.id);
        dest.writeString(this.text);
        dest.writeString(this.complainDate);
        dest.writeString(this.imageUrl);
        // writeTypedList writes the list size, or -1 for a null list, and then each reply through
        // CmsReply.writeToParcel; createTypedArrayList reverses this and returns null for -1.
        dest.writeTypedList(this.cmsReplys);
        dest.writeValue(this.isSolved);
        dest.writeString(this.complainNumber);
        dest.writeValue(this.isClosed);
        dest.writeValue(this.IsCancelledByUser);
        dest.writeValue(this.isReported);
        dest.writeValue(this.isReplied);
        dest.writeValue(this.isFinalReplied);
        dest.writeValue(this.isFollwed);
        dest.writeValue(this.isReturned);
    }

    public PreviousComplaintModel() {
    }

    protected PreviousComplaintModel(Parcel in) {
        // The reads follow writeToParcel exactly: id, text, complainDate, imageUrl, replies,
        // isSolved, complainNumber, then the remaining flags; moving any one read shifts every
        // later field.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.complainDate = in.readString();
        this.imageUrl = in.readString();
        this.cmsReplys = in.createTypedArrayList(CmsReply.CREATOR);
        this.isSolved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.complainNumber = in.readString();
        this.isClosed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsCancelledByUser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isReported = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isReplied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFinalReplied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFollwed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isReturned = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR when it rebuilds the model from a Parcel or needs an array
     * of them.
     */
    public static final Parcelable.Creator<PreviousComplaintModel> CREATOR = new Parcelable.Creator<PreviousComplaintModel>() {
        @Override
        public PreviousComplaintModel createFromParcel(Parcel source) {
            return new PreviousComplaintModel(source);
        }

        @Override
        public PreviousComplaintModel[] newArray(int size) {
            return new PreviousComplaintModel[size];
        }
    };
}
