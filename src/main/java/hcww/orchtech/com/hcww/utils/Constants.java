/*
 * Holds the two map keys under which getDateFormat returns results.
 */
package hcww.orchtech.com.hcww.utils;

public class Constants {

    public static String DATE_FORMAT_TO_VIEW_TXT = "dateFormatToView";
    public static String DATE_FORMAT_TO_SEND_TXT = "dateFormatToSend";

}
