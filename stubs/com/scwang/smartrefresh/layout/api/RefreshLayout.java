/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by the registry): the layout handed to refresh and load-more listeners. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setEnablePureScrollMode(boolean enabled);
}
