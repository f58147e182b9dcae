package unnamed;

/**
 * Adds a callback receiving the loaded FileUploadRequest to the base listener.
 */
public interface GraphListener extends OnlineRequest.RequestListener {
    void onFileUploadRequestLoaded(FileUploadRequest graph);
}
