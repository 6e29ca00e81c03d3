package com.renvivo.app.app.utils

import com.just.agentweb.AgentWeb

/** Tear-down of a page's AgentWeb. */
object AgentWebLifecycleUtils {

    /** Stops loading, detaches the web view from the page and destroys it. */
    fun destroy(agentWeb: AgentWeb?) {
        agentWeb?.webLifeCycle?.onDestroy()
    }
}
