// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: the recorder's state callbacks it makes.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();
    void onError(int errorCode);
}
