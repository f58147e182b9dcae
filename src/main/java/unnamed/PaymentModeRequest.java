/*
 * Builds a payment request in three forms: action with FCPE infos, currency flag, mode and
 * account; action with mode and account; or an empty action. All three send _wsversion 1. The
 * reply is parsed with a WithdrawalParser. A successful parse posts result.withdrawal to
 * onWithdrawAssetsLoaded through the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class PaymentModeRequest extends BaseRequest
{
    PaymentRequest params;
    public WithdrawCallback callback;

    public PaymentModeRequest(String url,String action,String fcpeInfos,String paymentType,String paymentMode,String paymentAccount,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        addParam("Action", action);
        addParam("FcpeInfos", fcpeInfos);
        // Only the payment type E sets IsCurrency to 1; anything else, null included, sends 0.
        if("E".equals(paymentType))
            addParam("IsCurrency", "1");
        else
            addParam("IsCurrency", "0");
        addParam("PaymentMode", paymentMode);
        // The account is added only for modes V and W. For example, mode C or a null mode sends no
        // PaymentAccount key at all, not an empty one. The equals call is made on the literal, so
        // a null mode does not throw.
        if( "V".equals(paymentMode) || "W".equals(paymentMode) )
            addParam("PaymentAccount", paymentAccount);
        addParam("_wsversion", "1");
    }

    /**
     * This form sends no FcpeInfos and no IsCurrency, only Action, PaymentMode, the conditional
     * PaymentAccount and _wsversion.
     */
    public PaymentModeRequest(String url,String action,String paymentMode,String paymentAccount,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        addParam("Action", action);
        addParam("PaymentMode", paymentMode);
        if ("V".equals(paymentMode) || "W".equals(paymentMode))
            addParam("PaymentAccount", paymentAccount);
        addParam("_wsversion", "1");
    }

    public PaymentModeRequest(String url,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        // The Action key is still sent, but with an empty string value.
        addParam("Action", "");
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource in)
    {
        DebugLog.d();
        WithdrawalParser result=new WithdrawalParser();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onWithdrawAssetsLoaded(result.withdrawal);
                }
            });

        }
        // Returns true whether or not the parse succeeded; after a failed parse the listener is
        // not called.
        return true;
    }
}
