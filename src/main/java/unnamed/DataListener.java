/*
 * Request listener with one callback that receives a loaded TabsConfig.
 */
package unnamed;

public interface DataListener extends RequestListener {
    void onDataLoaded(TabsConfig tabsConfig);
}
