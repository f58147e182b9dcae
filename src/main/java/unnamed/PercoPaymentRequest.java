/*
 * Sends an action, a PERCO payment flag, FCPE infos, an amount, a payment mode and an account with
 * _wsversion 1, and parses the reply with a PaymentXmlHandler. A successful parse posts
 * result.paymentResponse to onDataReceived through the inherited handler and returns true;
 * otherwise false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class PercoPaymentRequest extends BaseRequest
{
    PercoPTransfer params;
    public PercoPTransferListener callback;

    public PercoPaymentRequest(String url,String action,boolean ispaymentPerco,String info,String percoPAmount,String
            paymentMode,String paymentAccount,PercoPTransferListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PercoPTransfer();
        callback=cb;
        addParam("Action", action);
        // The primitive boolean becomes 1 when true and 0 when false.
        if(ispaymentPerco)
            addParam("IsPaymentPerco", "1");
        else
            addParam("IsPaymentPerco", "0");
        addParam("FcpeInfos", info);
        addParam("PercoPAmount", percoPAmount);
        addParam("PaymentMode", paymentMode);
        // Unlike PaymentModeRequest, the account is sent for every payment mode, and a null
        // account is passed to addParam as it is.
        addParam("PaymentAccount", paymentAccount);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        PaymentXmlHandler result=new PaymentXmlHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onDataReceived(result.paymentResponse);
                }
            });
            return true;
        }
        return false;
    }
}
