/*
 * Sends an action, three flags, a profile code and _wsversion 1, and parses the reply with a
 * ProfileSelectionXmlHandler. When the parse succeeds, a Runnable posted on the inherited handler
 * passes result.profileSelection to onSelectionReceived and true is returned; a failed parse
 * returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class PercoSubmitRequest extends BaseRequest
{
    ProfileSelection params;
    public ProfileSelectionListener callback;

    public PercoSubmitRequest(String url,String action,Boolean submitChecked,Boolean mandateChecked,Boolean percoP,String code,ProfileSelectionListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new ProfileSelection();
        callback=cb;
        addParam("Action", action);
        // Each flag is sent as 1 or 0.
        addParam("IsSubmitChecked", submitChecked.booleanValue() ? "1" : "0");
        // Each flag is a Boolean object, and booleanValue throws NullPointerException on null, so
        // all three flags must be non-null.
        addParam("IsMandatChecked", mandateChecked.booleanValue() ? "1" : "0");
        addParam("IsPercoP", percoP.booleanValue() ? "1" : "0");
        // The code argument is sent under the PercoNintProf key.
        addParam("PercoNintProf", code);
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        ProfileSelectionXmlHandler result=new ProfileSelectionXmlHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onSelectionReceived(result.profileSelection);
                }
            });
            return true;
        }
        return false;
    }
}
