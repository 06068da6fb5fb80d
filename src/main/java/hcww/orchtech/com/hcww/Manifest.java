/*
 * Holds the app's custom permission name as a string constant.
 */
package hcww.orchtech.com.hcww;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "hcww.orchtech.com.hcww.permission.C2D_MESSAGE";
  }
}
