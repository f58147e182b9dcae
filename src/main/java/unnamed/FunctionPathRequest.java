/*
 * Splits a query-like string into Function, File and Path parameters, in one of two positional
 * orders, and sends them with _wsversion 1. The reply is parsed with a FileUploadHandler. A
 * successful parse posts result.request to the listener's onResponse through the inherited handler
 * and returns true; a failed parse returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class FunctionPathRequest extends BaseRequest
{
    FileUploadRequest params;
    public GraphListener callback;

    public FunctionPathRequest(String url,String type,GraphListener cb)
    {
        super(url,cb);
        DebugLog.d();
        params = new FileUploadRequest();
        callback=cb;
        // The key prefixes are removed wherever they occur, leaving the values joined by
        // ampersands. For example, Function=abc&File=x.pdf&Path=/docs becomes abc&x.pdf&/docs,
        // which gives Function abc, File x.pdf (indices 4 to 9) and Path /docs.
        String query=type.replace("File=","").replace("Function=","").replace("Path=","");
        // The string needs at least two ampersands. With none, indexOf returns -1 and substring(0,
        // -1) throws. With only one, the middle substring starts after it ends and throws. Any
        // value that contains an ampersand shifts the split.
        addParam("Function", query.substring(0, query.indexOf("&")));
        addParam("File", query.substring(query.indexOf("&")+1, query.lastIndexOf("&")));
        addParam("Path", query.substring(query.lastIndexOf("&")+1, query.length()));
        addParam("_wsversion", "1");
    }

    /*Same as above, but the string lists Path before File*/
    public FunctionPathRequest(String url,String code,GraphListener cb,byte b)
    {
        super(url,cb);
        DebugLog.d();
        params = new FileUploadRequest();
        callback=cb;
        String query=code.replace("File=","").replace("Function=","").replace("Path=","");
        addParam("Function", query.substring(0, query.indexOf("&")));
        addParam("Path", query.substring(query.indexOf("&")+1, query.lastIndexOf("&")));
        addParam("File", query.substring(query.lastIndexOf("&")+1, query.length()));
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
        FileUploadHandler result=new FileUploadHandler();
        if(ResponseParser.parse(result, in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onResponse(result.request);
                }
            });
            return true;
        }
        return false;
    }
}
