/*
 * Request listener with one callback that receives a NotificationStatus.
 */
package unnamed;

public interface NotificationStatusListener extends RequestListener {
    void setNotices(NotificationStatus notificationStatus);
}
