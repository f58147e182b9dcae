/*
 * Lets a host refresh itself and expose its BaseListItemView panel.
 */
package unnamed;

public interface Refreshable
{
    public void refresh();
    public BaseListItemView getPanel();
}
