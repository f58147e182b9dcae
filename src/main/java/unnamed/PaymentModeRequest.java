package unnamed;

import org.xml.sax.InputSource;

public final class PaymentModeRequest extends BaseRequest
{
    PaymentRequest params;
    public WithdrawCallback callback;

    public PaymentModeRequest(String url,String action,String payNum,String amount,String pAccount,String interval,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        addParam("Action", action);
        addParam("FcpeInfos", payNum);
        // amount is not a sum here. Only the exact string E sets IsCurrency to 1; anything else,
        // null included, sends 0.
        if("E".equals(amount))
            addParam("IsCurrency", "1");
        else
            addParam("IsCurrency", "0");
        addParam("PaymentMode", pAccount);
        // PaymentAccount is sent only for the modes V and W. For any other mode the field is left
        // out.
        if( "V".equals(pAccount) || "W".equals(pAccount) )
            addParam("PaymentAccount", interval);
        addParam("_wsversion", "1");
    }

    /**
     * This variant sends no FcpeInfos or IsCurrency, but follows the same V and W rule for
     * PaymentAccount.
     */
    public PaymentModeRequest(String url,String action,String transferType,String type,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        addParam("Action", action);
        addParam("PaymentMode", transferType);
        if ("V".equals(transferType) || "W".equals(transferType))
            addParam("PaymentAccount", type);
        addParam("_wsversion", "1");
    }

    public PaymentModeRequest(String url,WithdrawCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new PaymentRequest();
        callback=cb;
        // Action is still sent here, with an empty value.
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
        // Returns true even when parsing fails; the withdrawal is posted only on success.
        return true;
    }
}
