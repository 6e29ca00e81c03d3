// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry here serves: the device is reported as unsupported.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();
    String getOAID();
    String getVAID();
    String getAAID();
}
