// Stand-in for the Alibaba NUI speech SDK (native engine), which no registry here serves: the engine is not available and every call reports an error.
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
    public float confidence;
}
