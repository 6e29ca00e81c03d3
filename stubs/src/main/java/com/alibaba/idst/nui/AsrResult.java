// Stand-in for the Alibaba NUI speech SDK (native engine), which no registry here serves: the engine is not available and every call reports an error.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public int resultCode;
    public String asrResult;
    public String allResponse;
}
