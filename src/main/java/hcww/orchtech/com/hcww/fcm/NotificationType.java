/*
 * Codes matched against a message's "type" field; any other value shows nothing.
 */
package hcww.orchtech.com.hcww.fcm;

public class NotificationType {
    public static final String Alarm= "1";
    public static final String Information="2";
    public static final String Share="3";
}
