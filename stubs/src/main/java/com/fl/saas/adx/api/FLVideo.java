// Stand-in for the Funlink (com.fl.saas) ad SDK, which no registry here serves: no ad objects are ever created.
package com.fl.saas.adx.api;

public interface FLVideo extends MediaExtraInfo {
}
