// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the UIKit's load result.
package com.netease.yunxin.kit.common.ui.viewmodel;

public class FetchResult<T> {
    private LoadStatus loadStatus;
    private T data;

    public FetchResult(LoadStatus loadStatus) { this(loadStatus, null); }

    public FetchResult(LoadStatus loadStatus, T data) { this.loadStatus = loadStatus; this.data = data; }

    public FetchResult(T data) { this(LoadStatus.Success, data); }

    public LoadStatus getLoadStatus() { return loadStatus; }

    public T getData() { return data; }
}
