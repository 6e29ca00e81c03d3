// Stand-in for the app's own API server: the Baby Online (/v1/live, /v1/base/order) endpoints.
package com.renvivo.stub.server;

final class LiveEndpoints {
    private LiveEndpoints() {}

    static void register(Router r, Store st) {
    }
}
