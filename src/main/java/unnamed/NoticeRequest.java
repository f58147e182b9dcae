/*
 * Sends the action, notice type, payment and profile-code parameters with web-service version 1.
 * It parses the response with a PercoHandler and posts the resulting AccountSummary to the
 * NoticeListener.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class NoticeRequest extends BaseRequest {
    public NoticeListener
            noticeListener;  ///< Callback de fin de parsing

    public NoticeRequest(
            String subPath,
            String action,
            String noticeType,
            String immediatePayment,
            String peePayments,
            String percoPPayment,
            String percoLPayments,
            String percoPProfileCode,
            NoticeListener listener) {

        super(subPath, listener);

        DebugLog.logTrace();
        this.noticeListener = listener;

        // Each argument is added under its own fixed key, in this order.
        this.addParam("Action", action);
        this.addParam("NoticeType", noticeType);
        this.addParam("ImmediatePayment", immediatePayment);
        this.addParam("PeePayments", peePayments);
        this.addParam("PercoPPayment", percoPPayment);
        this.addParam("PercoLPayments", percoLPayments);
        this.addParam("PercoPProfileCode", percoPProfileCode);

        this.addParam("_wsversion", "1");
    }

    AccountSummary notice = new AccountSummary();

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(InputSource stream) {
        DebugLog.logTrace();

        final PercoHandler percoHandler = new PercoHandler();
        boolean success = ResponseParser.parse(percoHandler, stream, this);

        if (success) {
            // The listener is posted to the handler only when parsing succeeded, and parseResponse
            // returns that same success flag.
            handler.post(new Runnable() {
                public final void run() {
                    noticeListener.onNoticeLoaded(percoHandler.oteAnswer);
                }
            });
        }
        return success;
    }

}
