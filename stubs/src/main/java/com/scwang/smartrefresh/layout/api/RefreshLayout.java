// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (library not served), written from
// this project's calls: a list holder that tells listeners to refresh or load more, and is told
// when that work is finished.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as a pull-down would; returns false if one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would; returns false if one is running or no more data. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load-more and marks that nothing more can be loaded, until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
