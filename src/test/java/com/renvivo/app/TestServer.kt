package com.renvivo.app

import com.renvivo.app.app.network.apiService
import com.renvivo.stub.server.ApiServer
import libcore.net.okhttp.OkDomain

/** Starts the API server stand-in on a free loopback port and points the app's hosts at it, the app's own way. */
object TestServer {
    fun start(): ApiServer {
        val server = ApiServer.start(0)
        apiService // building the client sets the default hosts first
        OkDomain.setMainDomain(server.url)
        listOf("DOMAIN_API", "DOMAIN_H5", "DOMAIN_AI_ASSISTANT", "DOMAIN_MQTT").forEach { OkDomain.setDomain(it, server.url) }
        return server
    }
}
