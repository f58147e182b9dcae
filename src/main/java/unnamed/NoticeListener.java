/*
 * Request listener with one callback that receives an AccountSummary.
 */
package unnamed;

public interface NoticeListener extends RequestListener {
    void onNoticeLoaded(AccountSummary notice);
}
