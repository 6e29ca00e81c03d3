// Stand-in for the app's own API server: the welfare coin, ad and analytics endpoints.
package com.renvivo.stub.server;

final class WelfareEndpoints {
    private WelfareEndpoints() {}

    static void register(Router r, Store st) {
    }
}
