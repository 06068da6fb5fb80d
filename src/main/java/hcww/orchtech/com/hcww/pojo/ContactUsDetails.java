/*
 * Holds the contact card of one company: its name, logo, address, up to three phones, a hot line,
 * a WhatsApp number, working hours, website and map position. The fields have no setters, so Gson
 * writes them once during parsing and the getters return them unchanged.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one company's contact details.
 */
public class ContactUsDetails {

    /**
     * A key missing from the JSON leaves its field null, so every getter here can return null.
     */
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Phone numbers are strings, so leading zeros stay; a missing one is null.
     */
    @SerializedName("Telephone1")
    @Expose
    private String telephone1;
    @SerializedName("Telephone2")
    @Expose
    private String telephone2;
    @SerializedName("Telephone3")
    @Expose
    private String telephone3;
    @SerializedName("HotLine")
    @Expose
    private String hotLine;
    @SerializedName("WhatsappNumber")
    @Expose
    private String whatsappNumber;
    /**
     * Times of day as sent, for example "08:00:00".
     */
    @SerializedName("WorkingFrom")
    @Expose
    private String workingFrom;
    /**
     * Same form as WorkingFrom, and the pair is kept as text and not parsed here.
     */
    @SerializedName("WorkingTo")
    @Expose
    private String workingTo;
    @SerializedName("Website")
    @Expose
    private String website;
    /**
     * Boxed Double rather than double, so an absent coordinate reads as null and not 0.0, and
     * unboxing it without a null check throws.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public String getTelephone3() {
        return telephone3;
    }

    public String getHotLine() {
        return hotLine;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getWorkingFrom() {
        return workingFrom;
    }

    public String getWorkingTo() {
        return workingTo;
    }

    public String getWebsite() {
        return website;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

}
