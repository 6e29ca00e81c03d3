// Stand-in for the app's own API server: the endpoints of the web pages' JS bridges, PBL uploads, meetings and face entry.
package com.renvivo.stub.server;

final class WebEndpoints {
    private WebEndpoints() {}

    static void register(Router r, Store st) {
        // browse tasks of the H5 pages (CommonWeb's taskId): points for reading a page long enough
        st.seed.getAsJsonObject("pointTasks").addProperty("browse_notice", 5);
    }
}
