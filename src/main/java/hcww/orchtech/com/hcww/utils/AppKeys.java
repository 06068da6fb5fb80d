/*
 * Holds one non-final static key string, SURVEY_ID, matching its name.
 */
package hcww.orchtech.com.hcww.utils;

public class AppKeys {

    public static String SURVEY_ID = "SURVEY_ID";
}
