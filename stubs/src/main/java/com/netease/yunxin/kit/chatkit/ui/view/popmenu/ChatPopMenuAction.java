// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: plain model.
package com.netease.yunxin.kit.chatkit.ui.view.popmenu;

public class ChatPopMenuAction {
    private String title;
    private int imageRes;
    private String action;
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public int getImageRes() { return imageRes; }
    public void setImageRes(int v) { imageRes = v; }
    public String getAction() { return action; }
    public void setAction(String v) { action = v; }
}
