// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: see PushManager.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private String taskId, messageId;
    private byte[] payload;
    public String getTaskId() { return taskId; }
    public void setTaskId(String v) { taskId = v; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public byte[] getPayload() { return payload; }
    public void setPayload(byte[] v) { payload = v; }
}
