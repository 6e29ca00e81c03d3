// Stand-in for the app's own API server: the cloud disk, class device and school bus endpoints.
package com.renvivo.stub.server;

final class CloudEndpoints {
    private CloudEndpoints() {}

    static void register(Router r, Store st) {
    }
}
