/*
 * Sends only _wsversion 2 and parses the reply with an OperationsMenuHandler. When the parse
 * succeeds, result.menu is posted to onOperationsMenuLoaded through the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class ContractListRequest extends BaseRequest
{
    DisplayPermissions params;
    public DisplayPermissionsListener callback;

    public ContractListRequest(String url, DisplayPermissionsListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new DisplayPermissions();
        callback=cb;
        addParam("_wsversion", "2");
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        OperationsMenuHandler result=new OperationsMenuHandler();
        if(ResponseParser.parse(result,i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onOperationsMenuLoaded(result.menu);
                }
            });
        }
        // Returns true whether or not the parse succeeded; after a failed parse no Runnable is
        // posted, so the listener gets no call.
        return true;
    }
}
