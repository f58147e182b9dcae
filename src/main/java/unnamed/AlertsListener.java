/*
 * Request listener with one callback that receives the loaded UserAlerts.
 */
package unnamed;

public interface AlertsListener extends RequestListener {
    void onAlertsLoaded(UserAlerts alerts);
}
