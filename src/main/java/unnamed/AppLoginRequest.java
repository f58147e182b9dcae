/*
 * Sends the App type, a UserId, a CompanyCode and _wsversion 1, and parses the reply with a
 * UserSendModeXmlHandler through ResponseParser. On a successful parse, result.userSend is
 * delivered to onSendModeLoaded via a Runnable posted on the inherited handler and true is
 * returned; otherwise it returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class AppLoginRequest extends BaseRequest
{
    UserRequestInfo params;
    public UserRequestInfoListener callback;

    public AppLoginRequest(String url,String type,String code,String target,UserRequestInfoListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new UserRequestInfo();
        callback=cb;
        addParam("App", type);
        // UserId takes the code argument and CompanyCode takes the target argument, so callers
        // must pass them in that order.
        addParam("UserId", code);
        addParam("CompanyCode", target);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final boolean parseResponse(final InputSource in)
    {
        DebugLog.d();
        // Each call makes its own handler, so the posted Runnable reads only this reply's
        // userSend.
        UserSendModeXmlHandler result=new UserSendModeXmlHandler();
        if(ResponseParser.parse(result,in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onSendModeLoaded(result.userSend);;
                }
            });
            return true;
        }
        // The listener is called only after a successful parse.
        return false;
    }
}
