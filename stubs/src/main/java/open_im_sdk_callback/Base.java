// Stand-in for the OpenIM core SDK (gomobile open_im_sdk_callback), which no registry here serves.
package open_im_sdk_callback;

public interface Base {
    void onError(int code, String error);

    void onSuccess(String data);
}
