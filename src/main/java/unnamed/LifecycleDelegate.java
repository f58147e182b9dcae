/*
 * Logs each request event with DebugLog.debug and does nothing else; the base fragments call it
 * first in their request handlers.
 */
package unnamed;

public final class LifecycleDelegate implements LifecycleListener {

    @Override
    public final void onRequestFailed(RequestException error, ApiRequest request) {
        DebugLog.debug();
    }

    @Override
    public final void onRequestStarted(ApiRequest request) {
        DebugLog.debug();
    }

    @Override
    public final void onRequestFinished(ApiRequest request) {
        DebugLog.debug();
    }
}
