package unnamed;

import java.io.File;

/**
 * Add listener to allow for injection of download callbacks to track file delivery progress
 *
 * @see RequestListener
 * @see unnamed.ApiRequest
 */
public interface DownloadListener extends RequestListener
{

    /**
     * value is bytes received so far. It is posted only while Content-Length is known, at most 50
     * times.
     */
    public abstract void onProgress(ApiRequest request, int value, int max);

    public abstract void onDownloadComplete(ApiRequest request, File file, String type);

    /**
     * max is -1 when Content-Length is missing or unparsable.
     */
    public abstract void onDownloadStarted(ApiRequest request, int max);
}
