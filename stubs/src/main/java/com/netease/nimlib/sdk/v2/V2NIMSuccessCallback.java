// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.nimlib.sdk.v2;

public interface V2NIMSuccessCallback<T> {
    void onSuccess(T data);
}
