// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.yunxin.kit.common.ui.viewmodel;

public enum LoadStatus { Success, Error, Loading, Finish }
