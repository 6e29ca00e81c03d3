// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui.view.ait;

public interface IShowAitDialogListener {

}
