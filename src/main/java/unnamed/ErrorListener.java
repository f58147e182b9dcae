/*
 * Request listener with one callback that receives an FcpeVariationReport.
 */
package unnamed;

public interface ErrorListener extends RequestListener{
    void onFcpeGraphLoaded(FcpeVariationReport fcpeVariationReport);
}
