// Stand-in for the Shuzilm (Shumeng) device-ID SDK, which no registry here serves: no device id is issued.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
