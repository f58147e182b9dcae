/*
 * Base for the requests here. It takes every request's base URL from the root_url string resource
 * and holds a cancelled flag and message text for subclasses.
 */
package unnamed;

import com.e_i.epasal.MyApplication;
import com.gpama_prod.epasal.R;

public abstract class BaseRequest extends ApiRequest {
    protected boolean cancelled = false;
    protected String message = "";

    public BaseRequest(String subPath, RequestListener listener) {
        super(subPath, listener);
    }

    /**
     * The byte argument only selects this overload, which passes true to the parent constructor.
     */
    public BaseRequest(String subPath, RequestListener listener, byte __unusedParam) {
        super(subPath, listener, true);
    }

    @Override
    public final String getBaseUrl() {
        return MyApplication.getAppContext().getString(R.string.root_url);
    }
}
