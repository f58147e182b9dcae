/*
 * Request listener with a single no-argument callback, onGtcAccepted.
 */
package unnamed;

public interface CompletionListener extends RequestListener {
    void onGtcAccepted();
}
