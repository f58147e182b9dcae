/*
 * Request listener with one callback that receives a text string.
 */
package unnamed;

public interface TextListener extends RequestListener{
    void onMessageConfirmed(String text);
}
