/*
 * Request listener with one callback that receives a ProfileSelection.
 */
package unnamed;

public interface ProfileSelectionListener extends RequestListener {
    void onSelectionReceived(ProfileSelection profileSelection);
}
