/*
 * Lists the outcomes a record list query can report. A device query calls queryException,
 * queryOnlyLocalNoData, queryLocalNoData or querySuccessFromDevice, and then queryTaskOver.
 */
package com.renvivo.app.app.playback.querylist;

import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import java.util.List;

/** Results of a record list query, delivered on the main thread. */
public interface QueryPlayBackListTaskCallback {
    void queryHasNoData();

    void queryOnlyHasLocalFile();

    void queryOnlyLocalNoData();

    void queryLocalException();

    void querySuccessFromCloud(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int queryMLocalStatus, List<CloudPartInfoFile> cloudPartInfoFile);

    /**
     * Device queries pass 0 as the position, along with the rows of two and the flat file list.
     */
    void querySuccessFromDevice(List<CloudPartInfoFileEx> cloudPartInfoFileExs, int position, List<CloudPartInfoFile> cloudPartInfoFile);

    void queryLocalNoData();

    void queryException();

    void queryTaskOver(int type, int queryMode, int queryErrorCode, String detail);
}
