package hcww.orchtech.com.hcww.pojo;

/**
 * Answer to registering a notification token; the caller only checks the HTTP status.
 */
public class NotificationSuccessModel {
}
