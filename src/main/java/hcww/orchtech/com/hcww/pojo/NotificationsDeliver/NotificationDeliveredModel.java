package hcww.orchtech.com.hcww.pojo.NotificationsDeliver;

/**
 * Answer to the delivery confirmation of a push notification; the caller reads nothing of it.
 */
public class NotificationDeliveredModel {
}
