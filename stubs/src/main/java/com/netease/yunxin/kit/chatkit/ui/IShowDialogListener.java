// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui;

public interface IShowDialogListener {
    void showDialog(android.content.Context context, String title, String content, String positiveStr, String negativeStr, com.netease.yunxin.kit.common.ui.dialog.ChoiceListener choiceListener);
}
