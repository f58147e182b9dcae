/*
 * Sends the GTC acceptance value with _wsversion 1 and parses the reply with a
 * SimpleMessageHandler. When the parse succeeds, a Runnable posted on the inherited handler calls
 * onGtcAccepted and true is returned; otherwise false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class GtcAcceptRequest extends BaseRequest
{
    String params;
    public CompletionListener callback;

    /*Request to send GTC Status*/
    public GtcAcceptRequest(String url,String sgInfo,CompletionListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new String();
        callback=cb;
        // The value is sent as the caller passes it; this class does not check or convert it.
        addParam("GtcAccepted", sgInfo);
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
        SimpleMessageHandler result=new SimpleMessageHandler();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    // onGtcAccepted takes no argument, so nothing parsed into result reaches the
                    // listener.
                    callback.onGtcAccepted();
                }
            });
            return true;
        }
        return false;
    }
}
