package unnamed;

/**
 * Listener for request activity
 *
 * @see unnamed.ApiRequest
 * @see DownloadListener
 */
public interface RequestListener
{

    public abstract void onRequestStarted(ApiRequest request);

    public abstract void onRequestFailed(RequestException e, ApiRequest request);

    /**
     * Called after every request, whether it succeeded, failed or was cancelled.
     */
    public abstract void onRequestFinished(ApiRequest request);
}
