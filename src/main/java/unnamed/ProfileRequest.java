/*
 * Sends only the version-1 parameter and parses the response with a ContactDetailsHandler. On
 * success, the resulting UserCostInfo is posted to the ProfileListener.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class ProfileRequest extends BaseRequest {
    public ProfileListener
            profileListener;  ///< Callback de fin de parsing

    public ProfileRequest(String subPath, ProfileListener listener) {
        super(subPath, listener);

        DebugLog.logRequest();
        this.profileListener = listener;

        this.addParam("_wsversion", "1");
    }

    UserCostInfo profile = new UserCostInfo();

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(InputSource stream) {
        DebugLog.logRequest();

        final ContactDetailsHandler contactDetailsHandler = new ContactDetailsHandler();
        boolean success = ResponseParser.parse(contactDetailsHandler, stream, this);

        if (success) {
            handler.post(new Runnable() {
                public final void run() {
                    profileListener.onProfileLoaded(contactDetailsHandler.contactDetails);
                }
            });
        }
        // The result is true even after a failed parse; only the posted callback depends on
        // success.
        return true;
    }

}
