/*
 * Adds no members; it only names a DownloadListener subtype for task hosts.
 */
package unnamed;

public interface TaskHost extends DownloadListener {

}
