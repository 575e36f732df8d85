package swipe;

/**
 * Asked for the page of mail that follows the last one shown.
 */
public interface LoadMoreListener {
    void onLoadMore(String lastMailId);
}
