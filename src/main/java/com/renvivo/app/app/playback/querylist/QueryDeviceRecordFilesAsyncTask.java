/*
 * Searches a device's stored records for one local calendar day on a background thread. Each
 * record becomes a CloudPartInfoFile holding its start and stop both as epoch millis and as
 * yyyyMMddHHmmss text. On the main thread, the outcome goes to QueryPlayBackListTaskCallback: null
 * means failure, an empty list means no records, and otherwise rows of two are built for display.
 * queryTaskOver follows every outcome that is not aborted. The date and flags must be set before
 * execute, and setAbort stops conversion and suppresses all callbacks.
 */
package com.renvivo.app.app.playback.querylist;

import android.os.AsyncTask;
import com.renvivo.app.app.playback.bean.CloudPartInfoFileEx;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Queries the records stored on a device (SD card) for one day, the day of {@link #setQueryDate},
 * and hands them to the callback as {@link CloudPartInfoFile}s, two per list row.
 */
public class QueryDeviceRecordFilesAsyncTask extends AsyncTask<String, Void, List<CloudPartInfoFile>> {
    /** The query mode reported to queryTaskOver: records of the device. */
    public static final int QUERY_DEVICE = 1;

    private final String deviceSerial;
    private final int channelNo;
    private final EZConstants.EZVideoRecordType recordType;
    private final QueryPlayBackListTaskCallback callback;
    private Date queryDate = new Date();
    private boolean onlyHasLocal;
    /**
     * Volatile because the background loop reads it while another thread may set it.
     */
    private volatile boolean abort;
    /**
     * These stay 0 and null unless the search throws, and they reach queryTaskOver unchanged.
     */
    private int errorCode;
    private String errorDetail;

    public QueryDeviceRecordFilesAsyncTask(String deviceSerial, int channelNo,
            EZConstants.EZVideoRecordType recordType, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        this.recordType = recordType;
        this.callback = callback;
    }

    public void setQueryDate(Date queryDate) { this.queryDate = queryDate; }

    public void setOnlyHasLocal(boolean onlyHasLocal) { this.onlyHasLocal = onlyHasLocal; }

    public void setAbort(boolean abort) { this.abort = abort; }

    @Override
    protected List<CloudPartInfoFile> doInBackground(String... params) {
        // The window runs from local midnight to 23:59:59.999 of queryDate's day. A date on the
        // 5th at 14:30 searches the 5th from 00:00:00.000 to 23:59:59.999.
        Calendar start = Calendar.getInstance();
        start.setTime(queryDate);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        try {
            List<EZDeviceRecordFile> records = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, start, end);
            List<CloudPartInfoFile> files = new ArrayList<>();
            // A null SDK result counts as no records, not as an error.
            if (records == null) return files;
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // Aborting ends the loop early with the files built so far, and onPostExecute then
            // drops them.
            for (int i = 0; i < records.size() && !abort; i++) {
                EZDeviceRecordFile record = records.get(i);
                CloudPartInfoFile file = new CloudPartInfoFile();
                file.setStartMillis(record.getStartTime().getTimeInMillis());
                file.setEndMillis(record.getStopTime().getTimeInMillis());
                file.setStartTime(format.format(record.getStartTime().getTime()));
                file.setEndTime(format.format(record.getStopTime().getTime()));
                file.setBegin(record.getBegin());
                file.setEnd(record.getEnd());
                // The record's sequence number, as text, becomes the file id.
                file.setFileId(String.valueOf(record.getSeq()));
                files.add(file);
            }
            return files;
        } catch (Exception e) {
            // Any exception returns null, which onPostExecute routes to queryException.
            errorCode = -1;
            errorDetail = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CloudPartInfoFile> files) {
        // An aborted or cancelled task reports nothing at all, not even queryTaskOver.
        if (abort || isCancelled()) return;
        if (files == null) {
            callback.queryException();
        } else if (files.isEmpty()) {
            // onlyHasLocal decides which empty-result callback fires.
            if (onlyHasLocal) callback.queryOnlyLocalNoData(); else callback.queryLocalNoData();
        } else {
            callback.querySuccessFromDevice(toRows(files), 0, files);
        }
        // A null record type is reported as 0; otherwise the enum's ordinal is reported.
        callback.queryTaskOver(recordType == null ? 0 : recordType.ordinal(), QUERY_DEVICE, errorCode, errorDetail);
    }

    /** Two files per row; a row starts a new group when its hour differs from the previous row's. */
    private static List<CloudPartInfoFileEx> toRows(List<CloudPartInfoFile> files) {
        List<CloudPartInfoFileEx> rows = new ArrayList<>();
        SimpleDateFormat hour = new SimpleDateFormat("HH:00", Locale.getDefault());
        String lastHour = null;
        // Files pair up in order. Five files give rows at positions 0, 2 and 4, and the last row
        // has no second file. The position is the index of the row's first file.
        for (int i = 0; i < files.size(); i += 2) {
            CloudPartInfoFileEx row = new CloudPartInfoFileEx();
            row.setDataOne(files.get(i));
            if (i + 1 < files.size()) row.setDataTwo(files.get(i + 1));
            String h = hour.format(new Date(files.get(i).getStartMillis()));
            // Only the row's first file decides its hour. First files starting at 09:10, 09:50 and
            // 10:05 give heads 09:00, none and 10:00.
            if (!h.equals(lastHour)) row.setHeadHour(h);
            lastHour = h;
            row.setPosition(i);
            rows.add(row);
        }
        return rows;
    }
}
