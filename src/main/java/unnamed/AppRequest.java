/*
 * Sends the App type and _wsversion 1, then parses the reply with an AboutParser through
 * ResponseParser. A successful parse posts a Runnable on the inherited handler that passes
 * result.about to onAboutLoaded and returns true. A failed parse posts nothing and returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class AppRequest extends BaseRequest
{
    AboutData params;
    public ContactDetailsListener callback;

    public AppRequest( String url,String type, ContactDetailsListener cb)
    {
        super(url, cb);
        DebugLog.d();
        // Created empty here and not read elsewhere in this class.
        params = new AboutData();
        callback=cb;
        addParam("App", type);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        AboutParser result=new AboutParser();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onAboutLoaded(result.about);
                }
            });
            return true;
        }
        return false;
    }
}
