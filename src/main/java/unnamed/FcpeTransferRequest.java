/*
 * Builds a request either with a source FCPE code, type and target plan, or with only _wsversion
 * 1, and parses the reply with a PercoInfoHandler. A successful parse posts result.info to
 * onTransferSummaryReceived through the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class FcpeTransferRequest extends BaseRequest
{
    TransferSummary params;
    public ArbitrageCallback callback;

    public FcpeTransferRequest(String url,String fromFun,String code,String type,ArbitrageCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new TransferSummary();
        callback=cb;
        // Keys follow argument position, not argument names: fromFun is sent as FromFcpeCode, code
        // as FromFcpeType and type as ToPlan.
        addParam("FromFcpeCode", fromFun);
        addParam("FromFcpeType", code);
        addParam("ToPlan", type);
        addParam("_wsversion", "1");
    }

    /**
     * With this overload, only _wsversion is sent, with no source or target parameters.
     */
    public FcpeTransferRequest(String url,ArbitrageCallback cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new TransferSummary();
        callback=cb;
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
        PercoInfoHandler result=new PercoInfoHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onTransferSummaryReceived(result.info);
                }
            });
        }
        // Always returns true; onTransferSummaryReceived is posted only after a successful parse.
        return true;
    }
}
