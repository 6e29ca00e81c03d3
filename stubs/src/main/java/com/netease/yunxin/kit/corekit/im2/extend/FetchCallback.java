// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.corekit.im2.extend;

public interface FetchCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
