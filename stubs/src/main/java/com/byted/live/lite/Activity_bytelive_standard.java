// Stand-in for an activity of the Douyin live lite plugin (com.byted.live.lite), which no registry here serves: the app only names the class.
package com.byted.live.lite;

public class Activity_bytelive_standard extends android.app.Activity {
}
