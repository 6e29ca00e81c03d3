// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: see PushManager.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId, messageId, title, content;
    public String getTaskId() { return taskId; }
    public void setTaskId(String v) { taskId = v; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}
