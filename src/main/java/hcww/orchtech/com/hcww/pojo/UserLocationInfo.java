/*
 * Holds three int ids for an area, a governorate and a drainage area, with no JSON annotations and
 * plain accessors.
 */
package hcww.orchtech.com.hcww.pojo;

public class UserLocationInfo {

    /**
     * These package-private primitive ints default to 0, so an unset id cannot be told apart from
     * an id of 0. Classes in the same package can also read and write them directly, bypassing the
     * getters and setters.
     */
    int areaID;
    int govrnerateID;
    int draingeAreaID;

    public int getGovrnerateID() {
        return govrnerateID;
    }

    public void setGovrnerateID(int govrnerateID) {
        this.govrnerateID = govrnerateID;
    }

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public int getDraingeAreaID() {
        return draingeAreaID;
    }

    public void setDraingeAreaID(int draingeAreaID) {
        this.draingeAreaID = draingeAreaID;
    }
}
