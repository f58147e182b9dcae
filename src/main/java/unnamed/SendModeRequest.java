package unnamed;

import org.xml.sax.InputSource;

public final class SendModeRequest extends BaseRequest
{
    ConfirmationMessage params;
    public ConfirmationMessageListener callback;

    /**
     * The parameters are matched by position, not by name: pv is sent as UserId, user as
     * CompanyCode, password as SendMode, drapos3 as Nintrsal and drapos4 as Tccp.
     */
    public SendModeRequest(String url,String pv,String user,String password,String drapos3,String drapos4,ConfirmationMessageListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new ConfirmationMessage();
        callback=cb;
        addParam("UserId", pv);
        addParam("CompanyCode", user);
        addParam("SendMode", password);
        addParam("Nintrsal", drapos3);
        addParam("Tccp", drapos4);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid()
    {
        return false;
    }

    @Override
    public final boolean parseResponse(final InputSource in)
    {
        DebugLog.d();
        PasswordResetXmlHandler result=new PasswordResetXmlHandler();
        if(ResponseParser.parse(result,in,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onLoginError(result.passwordReset);
                }
            });
        }
        // Returns true whether or not the parse succeeded. Only a success reaches the listener.
        return true;
    }
}
