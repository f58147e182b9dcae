/*
 * Sends an FCPE code with a begin and end date plus _wsversion 1, and parses the reply with an
 * FcpeGraphXmlHandler. On a successful parse, result.graph reaches onFcpeGraphLoaded through a
 * Runnable posted on the inherited handler and true is returned; otherwise false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class FcpeDateRangeRequest extends BaseRequest
{
    FcpeVariationReport params;
    public ErrorListener callback;

    public FcpeDateRangeRequest(String url,String codefcpe,String start,String enddate,ErrorListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new FcpeVariationReport();
        callback=cb;
        addParam("CodeFCPE", codefcpe);
        // Both dates are sent exactly as the caller formats them, and no check is made that
        // DateBegin comes before DateEnd.
        addParam("DateBegin", start);
        addParam("DateEnd", enddate);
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
        FcpeGraphXmlHandler result=new FcpeGraphXmlHandler();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onFcpeGraphLoaded(result.graph);
                }
            });
            return true;
        }
        return false;
    }
}
