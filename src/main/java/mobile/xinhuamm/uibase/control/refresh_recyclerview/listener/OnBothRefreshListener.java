/*
 * Callbacks for a pull-down refresh and for reaching the list's end.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

public interface OnBothRefreshListener {
    void onPullDown();

    void onLoadMore();
}
