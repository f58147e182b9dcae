/*
 * Request listener with one callback that receives an AssetOverview.
 */
package unnamed;

public interface NotificationsListener extends RequestListener{
    void onNotificationsLoaded(AssetOverview notifications);
}
