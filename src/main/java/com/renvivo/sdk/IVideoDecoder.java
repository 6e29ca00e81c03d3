/*
 * Abstract decoder callbacks: open with codec id and size, decode one frame into returned bytes,
 * and close.
 */
package com.renvivo.sdk;

public abstract class IVideoDecoder {

    //解码器打开的回调函数
    public  abstract  void onOpenDecoder(int codecid, int w, int h);

    //解码器关闭的回调函数
    public  abstract  void onCloseDecoder();

    //解码的回调函数
    public  abstract byte[] onStreamDecoder(int codecid, int FrameType, byte[] Databuf, int offset, int DataLength, int w, int h);
}
