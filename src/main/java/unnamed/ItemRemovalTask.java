/*
 * Runnable that removes one LayoutItem's view from a DynamicFragment's content holder; run it on
 * the UI thread after createView.
 */
package unnamed;

public final class ItemRemovalTask implements Runnable {

    final DynamicFragment owner;
    final LayoutItem item;

    public ItemRemovalTask(DynamicFragment owner, LayoutItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.contentHolder.removeView(item.getView());
    }
}
