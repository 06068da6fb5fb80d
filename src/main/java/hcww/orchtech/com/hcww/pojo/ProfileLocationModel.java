/*
 * Carries a user's location choice as Gson-mapped ids for a governorate, a water company and area,
 * and a drainage company and area, along with a second-level flag and a message. The id keys match
 * those used in ProfileModel, so both classes describe a location with the same JSON names.
 */
package hcww.orchtech.com.hcww.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLocationModel {

    /**
     * This is a boxed Boolean, so null for an absent "SecondLevel" is distinct from false, and
     * callers must check it before unboxing.
     */
    @SerializedName("SecondLevel")
    @Expose
    private Boolean secondLevel;
    @SerializedName("GovernorateId")
    @Expose
    private Integer governorateId;
    /**
     * The water company and area ids form one pair and the drainage company and area ids form
     * another; setting one pair never touches the other.
     */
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
     * The text is stored exactly as received, and nothing in this class derives it from the ids.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Every getter here returns the stored value unchanged, null included, and every setter
     * overwrites the field with no checks.
     */
    public Boolean getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(Boolean secondLevel) {
        this.secondLevel = secondLevel;
    }

    public Integer getGovernorateId() {
        return governorateId;
    }

    public void setGovernorateId(Integer governorateId) {
        this.governorateId = governorateId;
    }

    public Integer getWaterCompanyId() {
        return waterCompanyId;
    }

    public void setWaterCompanyId(Integer waterCompanyId) {
        this.waterCompanyId = waterCompanyId;
    }

    public Integer getWaterAreaId() {
        return waterAreaId;
    }

    public void setWaterAreaId(Integer waterAreaId) {
        this.waterAreaId = waterAreaId;
    }

    public Integer getDrainageCompanyId() {
        return drainageCompanyId;
    }

    public void setDrainageCompanyId(Integer drainageCompanyId) {
        this.drainageCompanyId = drainageCompanyId;
    }

    public Integer getDrainageAreaId() {
        return drainageAreaId;
    }

    public void setDrainageAreaId(Integer drainageAreaId) {
        this.drainageAreaId = drainageAreaId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
