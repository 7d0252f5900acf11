/* Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served by the registry): called when the content is pulled up past its end. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
