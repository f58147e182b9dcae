/*
 * Sends only _wsversion 1 and parses the reply with an AccountListHandler. A successful parse
 * posts result.comptes to onOtherAccountsLoaded through a Runnable on the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class SimpleRequest extends BaseRequest
{
    public OtherAccountsListener callback;

    public SimpleRequest(String url,OtherAccountsListener cb)
    {
        super(url, cb);
        DebugLog.c();
        callback=cb;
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
        DebugLog.c();
        AccountListHandler result=new AccountListHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                  callback.onOtherAccountsLoaded(result.comptes);
                }
            });

        }
        // Returns true even when the parse fails; only a successful parse reaches the listener.
        return true;

    }
}
