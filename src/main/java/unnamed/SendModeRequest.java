/*
 * Sends a user id, company code, send mode, internal number and Tccp value with _wsversion 1, and
 * parses the reply with a PasswordResetXmlHandler. After a successful parse, result.passwordReset
 * is posted to the listener's onLoginError.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class SendModeRequest extends BaseRequest
{
    ConfirmationMessage params;
    public ConfirmationMessageListener callback;

    public SendModeRequest(String url,String userId,String companyCode,String sendMode,String internalNum,String tccp,ConfirmationMessageListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new ConfirmationMessage();
        callback=cb;
        addParam("UserId", userId);
        addParam("CompanyCode", companyCode);
        addParam("SendMode", sendMode);
        // The internalNum argument is sent under the Nintrsal key.
        addParam("Nintrsal", internalNum);
        addParam("Tccp", tccp);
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
        // Returns true whether or not the parse succeeded; after a failed parse nothing is posted.
        return true;
    }
}
