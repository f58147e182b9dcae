/*
 * Sends the alerts type with web-service version 1 and parses the XML response with an
 * AlertsHandler. On success, it hands the handler's alerts to the AlertsListener.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class AlertsRequest extends BaseRequest {
    UserAlerts alerts = new UserAlerts();
    public AlertsListener alertsListener;

    public AlertsRequest(String subPath, String alertsType, AlertsListener listener) {
        super(subPath, listener);

        DebugLog.logTrace();
        this.alertsListener = listener;

        this.addParam("AlertsType", alertsType);
        this.addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(InputSource stream) {
        DebugLog.logTrace();

        final AlertsHandler alertsHandler = new AlertsHandler();
        boolean success = ResponseParser.parse(alertsHandler, stream, this);

        if (success) {
            // The callback is posted to the handler instead of being called inline, so it runs
            // after parsing returns. It is skipped entirely when parsing fails.
            handler.post(new Runnable() {
                public final void run() {
                    alertsListener.onAlertsLoaded(alertsHandler.recipient);
                }
            });
        }
        return success;
    }
}
