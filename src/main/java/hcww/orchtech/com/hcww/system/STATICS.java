/*
 * Base URL for Retrofit; Restapi paths resolve against it, trailing slash required.
 */
package hcww.orchtech.com.hcww.system;

public class STATICS {

    public static final String BASE_URLS = "https://apps.vendor.example/HCWW/";

}
