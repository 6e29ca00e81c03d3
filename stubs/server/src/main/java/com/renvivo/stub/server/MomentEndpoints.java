// Stand-in for the app's own API server: the moment (class circle) endpoints.
package com.renvivo.stub.server;

final class MomentEndpoints {
    private MomentEndpoints() {}

    static void register(Router r, Store st) {
    }
}
