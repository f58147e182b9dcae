/*
 * Request listener with one callback that receives a FileUploadRequest.
 */
package unnamed;

public interface GraphListener extends RequestListener {
    void onResponse(FileUploadRequest graph);
}
