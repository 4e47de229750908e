package com.ml.yunmonitord.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message bus between the controllers and the screens. A screen registers under its name; every
 * message sent under that name reaches each receiver registered there, on the main thread, in the
 * order it was sent.
 */
public class LiveDataBusController {

    private static LiveDataBusController mLiveDataBusController;

    private final Map<String, List<Handler.Callback>> receivers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized LiveDataBusController getInstance() {
        if (mLiveDataBusController == null) {
            mLiveDataBusController = new LiveDataBusController();
        }
        return mLiveDataBusController;
    }

    public synchronized void register(String name, Handler.Callback receiver) {
        List<Handler.Callback> list = receivers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(name, list);
        }
        list.add(receiver);
    }

    public synchronized void sendBusMessage(String name, final Message msg) {
        List<Handler.Callback> list = receivers.get(name);
        if (list == null) {
            return;
        }
        for (final Handler.Callback receiver : list) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.handleMessage(msg);
                }
            });
        }
    }

    public void sendBusMessage(List<String> names, Message msg) {
        for (String name : names) {
            sendBusMessage(name, msg);
        }
    }
}
