// Stand-in for the SmartRefreshLayout library (1.0.x API): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
