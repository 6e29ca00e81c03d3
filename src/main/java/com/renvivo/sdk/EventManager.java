/*
 * Sends integer events to registered Android Handlers. Each callback packs event, wparam and
 * lparam into one Bundle and sends a Message to every handler. A single lock guards the handler
 * list, so registration and dispatch never interleave.
 */
package com.renvivo.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class EventManager {

    private Object lock = new Object();
    private ArrayList<Handler> mEventHandler = new  ArrayList<Handler>();

    public void addHandler(Handler handler)
    {
        synchronized (lock)
        {
            // Duplicates are skipped, so a handler added twice still gets each event once.
            if (!mEventHandler.contains(handler))
                mEventHandler.add(handler);
        }
    }

    public void removeHandler(Handler handler)
    {
        synchronized (lock)
        {
            mEventHandler.remove(handler);
        }
    }

    public void callback(int event, int wparam, int lparam)
    {
        synchronized (lock)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("event", event);
            bundle.putInt("wparam", wparam);
            bundle.putInt("lparam", lparam);

            //向所有注册的handler发送消息
            for (int i = 0; i < mEventHandler.size(); ++i)
            {
                // A new Message is taken for each handler because a sent Message cannot be sent
                // again; all of them carry the same Bundle.
                Message msg = Message.obtain();
                msg.setData(bundle);
                mEventHandler.get(i).sendMessage(msg);
            }
        }
    }
}
