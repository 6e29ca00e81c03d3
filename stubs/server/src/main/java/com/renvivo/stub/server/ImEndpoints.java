// Stand-in for the app's own API server: the IM configuration and group endpoints.
package com.renvivo.stub.server;

final class ImEndpoints {
    private ImEndpoints() {}

    static void register(Router r, Store st) {
    }
}
