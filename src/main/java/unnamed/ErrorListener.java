package unnamed;

/**
 * Adds a callback receiving the loaded FcpeVariationReport to the base listener.
 */
public interface ErrorListener extends OnlineRequest.RequestListener{
    void onFcpeVariationReportLoaded(FcpeVariationReport fcpeVariationReport);
}
