/*
 * Collects the sign-up form into one object that Gson writes as the request body, each field under
 * the key in its SerializedName. The class has only setters, so callers fill it field by field
 * before sending, and the app reads nothing back from it. A field that is never set stays null,
 * and with Gson's default settings it is left out of the JSON rather than sent as an empty value.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson request body for sign-up; ids and names use the same keys as ProfileModel.
 */
public class RegistrationRequest {

    @SerializedName("Username")
    @Expose
    private String username;
    /**
     * The setter stores the password exactly as passed in, so any trimming must happen before the
     * call.
     */
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("GenderId")
    @Expose
    private Integer genderId;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    /**
     * Sent as a string in whatever format the caller passes; nothing here parses or checks it.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    @SerializedName("NationalId")
    @Expose
    private String nationalId;
    /**
     * Boxed Double, so unset coordinates stay null and are not sent as 0.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    /**
     * The matching setter is setIsJournalist.
     */
    @SerializedName("IsJournalist")
    @Expose
    private Boolean isJournalist;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Sent under the same key as ProfileModel's GovernorateId.
     */
    @SerializedName("GovernorateId")
    @Expose
    private Integer governerateId;
    @SerializedName("WaterCompanyId")
    @Expose
    private Integer waterCompanyId;
    @SerializedName("WaterAreaId")
    @Expose
    private Integer waterAreaId;
    @SerializedName("DrainageCompanyId")
    @Expose
    private Integer drainageCompanyId;
    @SerializedName("DrainageAreaId")
    @Expose
    private Integer drainageAreaId;
    /**
     * This and ContainWaterTank are boxed Booleans: when unset they are null, not false, and they
     * drop out of the body.
     */
    @SerializedName("ContainMotor")
    @Expose
    private Boolean containMotor;
    @SerializedName("ContainWaterTank")
    @Expose
    private Boolean containWaterTank;
    /**
     * Written as a nested JSON object under the DeviceData key, with DeviceData's own fields
     * inside it.
     */
    @SerializedName("DeviceData")
    @Expose
    private DeviceData deviceData;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGenderId(Integer genderId) {
        this.genderId = genderId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setIsJournalist(Boolean isJournalist) {
        this.isJournalist = isJournalist;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGovernerateId(Integer governerateId) {
        this.governerateId = governerateId;
    }

    public void setWaterCompanyId(Integer waterCompanyId) {
        this.waterCompanyId = waterCompanyId;
    }

    public void setWaterAreaId(Integer waterAreaId) {
        this.waterAreaId = waterAreaId;
    }

    public void setDrainageCompanyId(Integer drainageCompanyId) {
        this.drainageCompanyId = drainageCompanyId;
    }

    public void setDrainageAreaId(Integer drainageAreaId) {
        this.drainageAreaId = drainageAreaId;
    }

    public void setContainMotor(Boolean containMotor) {
        this.containMotor = containMotor;
    }

    public void setContainWaterTank(Boolean containWaterTank) {
        this.containWaterTank = containWaterTank;
    }

    public void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

}
