/*
 * Sends an action, the source FCPE code and type, the target plan, an IsTotal flag, unit values
 * and a target split, each as a string, and parses the reply with an ArbitrageHandler. On a
 * successful parse, result.arbitrageRequest goes to onArbitrageLoaded through a Runnable posted on
 * the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class FcpeSplitRequest extends BaseRequest
{
    ContactInfo params;
    public ContactInfoListener callback;

    public FcpeSplitRequest(String url,String fromFun,String scode,String fromFcpeType,String planEpargne,String isTotal,String values,String toFim,ContactInfoListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new ContactInfo();
        callback=cb;
        // Key and argument names differ: fromFun becomes Action, scode becomes FromFcpeCode,
        // planEpargne becomes ToPlan, values becomes UnitValues and toFim becomes ToFcpeSplit.
        addParam("Action", fromFun);
        addParam("FromFcpeCode", scode);
        addParam("FromFcpeType", fromFcpeType);
        addParam("ToPlan", planEpargne);
        addParam("IsTotal", isTotal);
        addParam("UnitValues", values);
        addParam("ToFcpeSplit", toFim);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        ArbitrageHandler result=new ArbitrageHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onArbitrageLoaded(result.arbitrageRequest);
                }
            });
        }
        // Returns true even when the parse fails; in that case nothing is posted.
        return true;
    }
}
