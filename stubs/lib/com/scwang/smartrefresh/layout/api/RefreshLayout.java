/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served): what its listeners are handed. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
