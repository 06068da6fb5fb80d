/*
 * Represents a user profile as Gson-mapped fields: identity and contact data, birth date and
 * gender, subscription and area numbers, and the governorate, water and drainage locations. Each
 * location is given both as a display name and as a numeric id. Every field is a private Integer
 * or String with a plain getter and setter and no validation, so any value, null included, is
 * stored and returned unchanged. The JSON keys come only from the @SerializedName strings:
 * renaming a Java field leaves the JSON format as it is, but editing an annotation string changes
 * which key is read and written.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileModel {

    /**
     * This is a boxed Integer, so a profile parsed without "UserId" yields null instead of a
     * misleading 0.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Each location arrives as a name and id pair set by separate setters. Nothing here keeps a
     * name consistent with its id, so updating one without the other leaves them out of step.
     */
    @SerializedName("GovernorateName")
    @Expose
    private String governorateName;
    @SerializedName("GovernorateId")
    @Expose
    private Integer governorateId;
    /**
     * Drainage company and area are held apart from the water company and area further down, each
     * with its own name and id.
     */
    @SerializedName("DrainageCompanyName")
    @Expose
    private String drainageCompanyName;
    @SerializedName("DrainageCompanyId")
    @Expose
    private Integer drainageCompanyId;
    @SerializedName("DrainageAreaName")
    @Expose
    private String drainageAreaName;
    @SerializedName("DrainageAreaId")
    @Expose
    private Integer drainageAreaId;

    @SerializedName("WaterCompanyName")
    @Expose
    private String waterCompanyName;
    @SerializedName("WaterCompanyId")
    @Expose
    private Integer waterCompanyId;
    @SerializedName("WaterAreaName")
    @Expose
    private String waterAreaName;
    @SerializedName("WaterAreaId")
    @Expose
    private Integer waterAreaId;

    /**
     * The birth date is kept as raw text, and no date parsing or format check happens in this
     * class.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    /**
     * The gender text and "GenderId" are separate fields, and no link between them is enforced.
     */
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("GenderId")
    @Expose
    private Integer genderId;
    /**
     * Mobile, address, subscription number, area number and national id are all Strings, so
     * leading zeros and non-digit characters survive a round trip unchanged.
     */
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("SubscriptionNumber")
    @Expose
    private String subscriptionNumber;
    @SerializedName("AreaNumber")
    @Expose
    private String areaNumber;
    @SerializedName("NationalId")
    @Expose
    private String nationalId;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * This free-text field is stored exactly as received alongside the profile data.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * The getters that follow return null for any key the parsed JSON lacked. Callers that unbox
     * the Integer ids must check for null first.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGovernorateName() {
        return governorateName;
    }

    public void setGovernorateName(String governorateName) {
        this.governorateName = governorateName;
    }

    public Integer getGovernorateId() {
        return governorateId;
    }

    /**
     * Changing this id does not update governorateName, so a caller that sends the profile back
     * should set both.
     */
    public void setGovernorateId(Integer governorateId) {
        this.governorateId = governorateId;
    }

    public String getDrainageCompanyName() {
        return drainageCompanyName;
    }

    public void setDrainageCompanyName(String drainageCompanyName) {
        this.drainageCompanyName = drainageCompanyName;
    }

    public Integer getDrainageCompanyId() {
        return drainageCompanyId;
    }

    public void setDrainageCompanyId(Integer drainageCompanyId) {
        this.drainageCompanyId = drainageCompanyId;
    }

    public String getDrainageAreaName() {
        return drainageAreaName;
    }

    public void setDrainageAreaName(String drainageAreaName) {
        this.drainageAreaName = drainageAreaName;
    }

    public Integer getDrainageAreaId() {
        return drainageAreaId;
    }

    public void setDrainageAreaId(Integer drainageAreaId) {
        this.drainageAreaId = drainageAreaId;
    }

    public String getWaterCompanyName() {
        return waterCompanyName;
    }

    public void setWaterCompanyName(String waterCompanyName) {
        this.waterCompanyName = waterCompanyName;
    }

    public Integer getWaterCompanyId() {
        return waterCompanyId;
    }

    public void setWaterCompanyId(Integer waterCompanyId) {
        this.waterCompanyId = waterCompanyId;
    }

    public String getWaterAreaName() {
        return waterAreaName;
    }

    public void setWaterAreaName(String waterAreaName) {
        this.waterAreaName = waterAreaName;
    }

    public Integer getWaterAreaId() {
        return waterAreaId;
    }

    public void setWaterAreaId(Integer waterAreaId) {
        this.waterAreaId = waterAreaId;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getGenderId() {
        return genderId;
    }

    /**
     * This id is independent of the gender String, and both are serialized as given.
     */
    public void setGenderId(Integer genderId) {
        this.genderId = genderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubscriptionNumber() {
        return subscriptionNumber;
    }

    public void setSubscriptionNumber(String subscriptionNumber) {
        this.subscriptionNumber = subscriptionNumber;
    }

    public String getAreaNumber() {
        return areaNumber;
    }

    public void setAreaNumber(String areaNumber) {
        this.areaNumber = areaNumber;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Every setter, this one included, overwrites the field with no checks.
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
