// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** True stops AgentWeb from asking for the permissions. */
    boolean intercept(String url, String[] permissions, String action);
}
