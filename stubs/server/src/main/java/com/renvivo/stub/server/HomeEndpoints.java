// Stand-in for the app's own API server: the home, campus, workbench and message endpoints.
package com.renvivo.stub.server;

final class HomeEndpoints {
    private HomeEndpoints() {}

    static void register(Router r, Store st) {
    }
}
