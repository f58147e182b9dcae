/*
 * Request listener with one callback that receives the loaded AboutData.
 */
package unnamed;

public interface ContactDetailsListener extends RequestListener{
    void onAboutLoaded(AboutData aboutData);
}
