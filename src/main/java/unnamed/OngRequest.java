/*
 * Sends a single Ong code with _wsversion 1 and parses the reply with an AccountDetailsParser.
 * When the parse succeeds, result.account goes to onDataLoaded through a Runnable posted on the
 * inherited handler and true is returned. On failure nothing is posted and false is returned.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class OngRequest extends BaseRequest
{
    TabsConfig params;
    public DataListener callback;

    public OngRequest(String url,String code,DataListener cb)
    {
        super(url,cb);
        DebugLog.d();
        params = new TabsConfig();
        callback=cb;
        // The code is sent exactly as given under the Ong key.
        addParam("Ong", code);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource in)
    {
        DebugLog.d();
        AccountDetailsParser result=new AccountDetailsParser();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onDataLoaded(result.account);
                }
            });
            return true;
        }
        return false;
    }
}
