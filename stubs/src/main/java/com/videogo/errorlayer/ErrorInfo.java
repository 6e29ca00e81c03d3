// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;
    public String moduleCode = "", sulution = "";
    public ErrorInfo(int errorCode, String description) { this.errorCode = errorCode; this.description = description; }
    @Override public String toString() { return "ErrorInfo{errorCode=" + errorCode + ", description='" + description + "'}"; }
}
