/*
 * Sends an action with an FCPE code and its reference value, rate, limit value and two counts as
 * string parameters, then parses the reply with AlertsHandler2. A successful parse posts
 * result.alerts to onAlertStateReceived through the inherited handler and returns true; a failed
 * parse returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class FcpeRateRequest extends BaseRequest
{
    AlertFormState params;
    public AlertFormStateListener callback;

    public FcpeRateRequest(String url,String action,String fcpecode,String rateValue,String rate,
                           String limitValue,String nbDos,String nbTransaction,AlertFormStateListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new AlertFormState();
        callback=cb;
        addParam("Action", action);
        addParam("FcpeCode", fcpecode);
        // The arguments map to keys by position: rateValue goes to VLRef, rate to Taux, limitValue
        // to VLLimit, nbDos to NumDos and nbTransaction to NumTgesDos. Each value is sent as
        // given, so any formatting is the caller's job.
        addParam("VLRef", rateValue);
        addParam("Taux", rate);
        addParam("VLLimit", limitValue);
        addParam("NumDos", nbDos);
        addParam("NumTgesDos", nbTransaction);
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
        AlertsHandler2 result=new AlertsHandler2();
        if(ResponseParser.parse(result,in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onAlertStateReceived(result.alerts);
                }
            });
            return true;
        }
        return false;
    }
}
