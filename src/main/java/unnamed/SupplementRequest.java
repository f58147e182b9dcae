/*
 * Builds a request from an Operation, with fixed Action sup and IsConfirmed 1 plus fields read
 * from the operation and its first detail entry, and sends _wsversion 1. The reply is parsed with
 * a UserMailHandler. A successful parse posts result.message to onMessageConfirmed through the
 * inherited handler and returns true; otherwise false.
 */
package unnamed;

import org.xml.sax.InputSource;

public final class SupplementRequest extends BaseRequest
{
    String params;
    public TextListener callback;

    public SupplementRequest(String url,Operation op,TextListener cb)
    {
        super(url, cb);
        DebugLog.d();
        params = new String();
        callback=cb;
        addParam("Action", "sup");
        addParam("IsConfirmed", "1");
        addParam("NumRef", op.getReference());
        // Only the first detail is consulted, and later entries are ignored. With a null or empty
        // detail list, IsVLPL is 0; otherwise it is 1 when the first detail is a limited value.
        if(op.getDetails_operations()!=null && op.getDetails_operations().size()>0)
            addParam("IsVLPL", (op.getDetails_operations().get(0).isIs_limited_value() ? "1" : "0"));
        else
            addParam("IsVLPL", "0");
        // The product type is kept on the details, so it is read from the first one like IsVLPL.
        // The comparison is exact and case-sensitive, so only PEE gives 1.
        addParam("IsPee", (op.getDetails_operations()!=null && op.getDetails_operations().size()>0 && "PEE".equals(op.getDetails_operations().get(0).getProduct_type()) ? "1" : "0"));
        addParam("TypeCode", op.getType_code());
        addParam("DelType", op.getDelete_type());
        // StateCode is left out entirely when it is null, not sent empty.
        if(op.getState_code()!=null)
            addParam("StateCode", op.getState_code());
        // DateEffect is added only when a first detail exists and its date is non-null. For
        // example, an empty detail list sends IsVLPL 0, IsPee 0 and no DateEffect.
        if(op.getDetails_operations()!=null && op.getDetails_operations().size()>0 && op.getDetails_operations().get(0).getDate_effect()!=null)
            addParam("DateEffect", op.getDetails_operations().get(0).getDate_effect());
        addParam("AskedAmount", op.getSuppAmount());
        addParam("_wsversion", "1");
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    public final boolean parseResponse(final InputSource i)
    {
        DebugLog.d();
        UserMailHandler result=new UserMailHandler();
        if(ResponseParser.parse(result, i,this))
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    callback.onMessageConfirmed(result.message);
                }
            });
            return true;
        }
        return false;
    }
}
