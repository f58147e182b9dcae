/*
 * Request with three constructors, each sending a different parameter set. Two use web-service
 * version 2, while the first-connection form reads its version from an integer resource. The
 * response is parsed by an AssetsHandler, and the resulting AssetOverview is posted to the
 * NotificationsListener.
 */
package unnamed;

import com.e_i.epasal.MyApplication;
import com.gpama_prod.epasal.R;

import org.xml.sax.InputSource;

public final class NotificationsRequest extends BaseRequest {

    public NotificationsListener
            notificationsListener;

    public NotificationsRequest(String subPath, int accountIndex, NotificationsListener listener) {
        super(subPath, listener);

        DebugLog.logRequest();
        this.notificationsListener = listener;

        // The account index is sent under the selectCpte key.
        this.addParam("selectCpte", accountIndex);
        this.addParam("_wsversion", "2");
    }

    public NotificationsRequest(String subPath, NotificationsListener listener) {
        super(subPath, listener);

        DebugLog.logRequest();
        this.notificationsListener = listener;

        // This form sends Call=notifs instead of an account index.
        this.addParam("Call", "notifs");
        this.addParam("_wsversion", "2");
    }

    /**
     * The byte argument only selects this overload, which sends firstConnection=true.
     */
    public NotificationsRequest(String subPath, NotificationsListener listener, byte __unusedParam) {
        super(subPath, listener);

        DebugLog.logRequest();
        this.notificationsListener = listener;

        this.addParam("firstConnection", true);
        this.addParam("_wsversion", (MyApplication.getInstance().getResources().getInteger(
                R.integer.get_application_menu_service_first_connection_wsversion)));
    }

    AssetOverview notifications = new AssetOverview();

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(InputSource stream) {
        DebugLog.logRequest();

        final AssetsHandler assetsHandler = new AssetsHandler();
        boolean success = ResponseParser.parse(assetsHandler, stream, this);

        if (success) {
            handler.post(new Runnable() {
                public final void run() {
                    notificationsListener.onNotificationsLoaded(assetsHandler.accountsInfo);
                }
            });
        }
        // The result is true whatever parsing returned; after a failed parse, only the listener
        // call is skipped.
        return true;
    }
}
