/*
 * Builds a request carrying the App type and _wsversion 1, then reads the reply through
 * ResponseParser with a fresh CategoryXmlHandler. When the parse succeeds, the parsed categories
 * go to the listener's onCasesLoaded inside a Runnable posted on the inherited handler, and
 * parseResponse returns true. When it fails, nothing is posted and the method returns false, so
 * the listener hears nothing of a failed reply.
 */
package unnamed;

import android.os.Debug;

import java.util.ArrayList;

import org.xml.sax.InputSource;

public final class AppInfoRequest extends BaseRequest
{
    /**
     * Created empty in the constructor and not read anywhere in this class.
     */
    ArrayList<ServerReply> params;
    public ServerReplyListener callback;

    public AppInfoRequest(String url,String type, ServerReplyListener cb)
    {
        super(url, cb);
        if(Debug.isDebuggerConnected()) DebugLog.c();
        params = new ArrayList<ServerReply>();
        // The posted Runnable calls onCasesLoaded through this field, so it must hold the same
        // listener passed to the base constructor.
        callback=cb;
        addParam("App", type);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final boolean parseResponse(final InputSource in)
    {
        if( Debug.isDebuggerConnected())DebugLog.c();
        CategoryXmlHandler result=new CategoryXmlHandler();
        if(ResponseParser.parse(result, in,this))
        {
            // Posting defers the listener call to the handler, so onCasesLoaded runs after
            // parseResponse has returned true, not inside it.
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onCasesLoaded(result.categories);
                }
            });
            return true;
        }
        return false;
    }
}
