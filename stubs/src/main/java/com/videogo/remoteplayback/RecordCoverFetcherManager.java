// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.remoteplayback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import java.util.List;

public class RecordCoverFetcherManager {
    private static final RecordCoverFetcherManager INSTANCE = new RecordCoverFetcherManager();
    public static RecordCoverFetcherManager getInstance() { return INSTANCE; }

    /** The device cannot be reached, so the fetcher never initialises. */
    public void initFetcher(Context context, String deviceSerial, int cameraNo, RecordCoverFetcherInitCallBack callBack) {
        if (callBack != null) new Handler(Looper.getMainLooper()).post(callBack::onFetcherInitFailed);
    }

    public void requestRecordCover(List<EZDeviceRecordFile> files, RecordCoverFetcherCallBack callBack) {
        if (callBack == null || files == null) return;
        for (EZDeviceRecordFile f : files) callBack.onGetCoverFailed(f.getSeq());
    }

    public interface RecordCoverFetcherInitCallBack {
        void onFetcherInitSuccess();
        void onFetcherInitFailed();
    }

    public interface RecordCoverFetcherCallBack {
        void onGetCoverSuccess(int index, byte[] bytes);
        void onGetCoverFailed(int index);
    }
}
