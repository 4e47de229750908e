/*
 * Sends the account-server calls for listing, adding, deleting and editing devices. request reads
 * the JSON body from the message's pool object, picks the path from msg.what and POSTs it on an
 * RxJava io thread. The reply is judged on the main thread, where a list reply is also turned into
 * I8HDeviceInfo objects stored back into the same Bundle. The caller's own Message then carries
 * the verdict in arg1 to the callback.
 */
package com.ml.yunmonitord.http;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.I8HDeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests to the account server. A request is a Message whose what names the call and whose obj
 * is a ParcelablePoolObject holding the JSON body under "httpRequest". The body is POSTed off the
 * main thread; then, on the main thread, arg1 is set to 0 when the server accepted it and to 1
 * otherwise, and the callback gets the same Message back.
 */
public class Model {

    /** System property holding the server's base address. */
    public static final String SERVER_PROPERTY = "yunmonitord.server";
    /**
     * Used when the system property is unset; the property is read on every post, so setting it
     * changes where later requests go.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    private static Model mModel;

    public static synchronized Model peekInstance() {
        if (mModel == null) {
            mModel = new Model();
        }
        return mModel;
    }

    public ParcelablePoolObject getPoolObject() {
        return new ParcelablePoolObject();
    }

    /**
     * Precondition: msg.obj is a ParcelablePoolObject. The body and the Bundle are taken now on
     * the caller's thread, while the network work runs later on an io thread.
     */
    public void request(final Message msg, final HttpResultCallBack callBack) {
        final Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        final String body = data.getString("httpRequest");
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // An unknown what makes path throw inside the callable, so it reaches the error
                // consumer and is reported as arg1 1 rather than thrown to the caller.
                return post(path(msg.what), body);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject reply) throws Exception {
                        // A reply without "code" counts as failure because optInt defaults to 1:
                        // {"code":0} is success, while {"code":2} and {} are failures.
                        boolean ok = reply.optInt("code", 1) == 0;
                        // Only 20487, which path maps to /device/list, carries devices. If "data"
                        // or any device key is missing, the JSONException thrown here is routed by
                        // RxJava to the error consumer, so arg1 becomes 1 and no "success_msg" is
                        // stored.
                        if (ok && msg.what == 20487) {
                            data.putParcelableArrayList("success_msg", devices(reply.getJSONArray("data")));
                        }
                        msg.arg1 = ok ? 0 : 1;
                        callBack.CallBack(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors, HTTP error statuses (getInputStream throws on them) and
                        // unparsable replies all end here.
                        msg.arg1 = 1;
                        callBack.CallBack(msg);
                    }
                });
    }

    private static String path(int what) {
        switch (what) {
            case 20487:
                return "/device/list";
            case 20488:
                return "/device/add";
            case 20489:
                return "/device/delete";
            case 20490:
                return "/device/edit";
            default:
                throw new IllegalArgumentException("no server call for " + what);
        }
    }

    private static JSONObject post(String path, String body) throws Exception {
        URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop; the 4096-byte
                // buffer bounds only each chunk, not the size of the reply.
                while ((n = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, n);
                }
            }
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Builds one I8HDeviceInfo per element in array order, and an empty array gives an empty list.
     * The server keys differ from the setters: "nickName" fills deviceName, "type" fills DVRType
     * and "password" fills passWord.
     */
    private static ArrayList<I8HDeviceInfo> devices(JSONArray array) throws Exception {
        ArrayList<I8HDeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject device = array.getJSONObject(i);
            I8HDeviceInfo info = new I8HDeviceInfo();
            info.setSerialNo(device.getString("serialNo"));
            info.setIp(device.getString("ip"));
            info.setPort(device.getInt("port"));
            info.setUserName(device.getString("userName"));
            info.setPassWord(device.getString("password"));
            info.setDeviceName(device.getString("nickName"));
            info.setDVRType(device.getInt("type"));
            list.add(info);
        }
        return list;
    }
}
