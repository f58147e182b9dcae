/*
 * Sends only _wsversion 2 and parses the reply with a NotificationsHandler. A successful parse
 * posts result.infos to setNotices through the inherited handler and returns true; a failed parse
 * posts nothing and returns false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class PlanListRequest extends BaseRequest
{
    public NotificationStatusListener callback;

    public PlanListRequest(String url,NotificationStatusListener cb)
    {
        super(url, cb);
        DebugLog.d();
        callback=cb;
        addParam("_wsversion", "2");
    }

    @Override
    public final boolean isValid() {
        // Returns false here, like AppInfoRequest, AppLoginRequest, AppRequest, LoginRequest and
        // SendModeRequest.
        return false;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        NotificationsHandler result=new NotificationsHandler();
        if(ResponseParser.parse(result,i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.setNotices(result.infos);
                }
            });
            return true;
        }
        return false;
    }
}
