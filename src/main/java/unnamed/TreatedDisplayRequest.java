/*
 * Sends a DisplayTreated flag with _wsversion 1 and parses the reply with an
 * OperationContainerHandler. When the parse succeeds, result.result is posted to
 * onOperationsLoaded through the inherited handler.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class TreatedDisplayRequest extends BaseRequest
{
    OperationList params;
    public OperationListener callback;

    public TreatedDisplayRequest(String url,boolean displayTreated, OperationListener cb)
    {
        super(url, cb);
        DebugLog.c();
        params = new OperationList();
        callback=cb;
        // true is sent as 1 and false as 0.
        if(displayTreated)
            addParam("DisplayTreated", "1");
        else
            addParam("DisplayTreated", "0");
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
        DebugLog.c();
        OperationContainerHandler result=new OperationContainerHandler();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onOperationsLoaded(result.result);
                }
            });
        }
        // Returns true even when the parse fails; in that case the listener is not called.
        return true;
    }
}
