// Stand-in for the app's own API server: the endpoints of the web pages' JS bridges, PBL uploads, meetings and face entry.
package com.renvivo.stub.server;

final class WebEndpoints {
    private WebEndpoints() {}

    static void register(Router r, Store st) {
    }
}
