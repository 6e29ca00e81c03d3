// Stand-in for an activity of the Pangle app-download library (com.ss.android), which no registry here serves: the app only names the class.
package com.ss.android.socialbase.appdownloader.view;

public class DownloadHandleNotificationActivity extends android.app.Activity {
}
