/*
 * Holds one reply to a complaint as two strings, Text and ReplyDate, filled by Gson from JSON and
 * passed between Android components as a Parcelable.
 */
package hcww.orchtech.com.hcww.pojo.PreviousComplaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmsReply implements Parcelable {

    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("ReplyDate")
    @Expose
    private String replyDate;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries no field names, so these writes and the reads in the Parcel
        // constructor must stay in the same order, text then replyDate.
        dest.writeString(this.text);
        dest.writeString(this.replyDate);
    }

    public CmsReply() {
    }

    protected CmsReply(Parcel in) {
        this.text = in.readString();
        this.replyDate = in.readString();
    }

    /**
     * PreviousComplaintModel passes this CREATOR to createTypedArrayList to rebuild its list of
     * replies from a Parcel.
     */
    public static final Parcelable.Creator<CmsReply> CREATOR = new Parcelable.Creator<CmsReply>() {
        @Override
        public CmsReply createFromParcel(Parcel source) {
            return new CmsReply(source);
        }

        @Override
        public CmsReply[] newArray(int size) {
            return new CmsReply[size];
        }
    };
}
