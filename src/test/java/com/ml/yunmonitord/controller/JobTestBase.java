package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs each test on a fresh app: the singletons of the previous test are dropped, so the first
 * getInstance() starts the controller anew, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    static final String NVR_IP = "127.0.0.1";
    static final String NVR_PORT = "8000";
    static final String NVR_PASSWORD = "admin123";
    static final String NVR_SERIAL = "ML01A0000001";
    static final String IPC_PORT = "8001";
    static final String IPC_PASSWORD = "cam12345";
    static final String IPC_SERIAL = "ML02B0000002";

    @Before
    public void freshApp() throws Exception {
        reset(IPDirectConnectionController.class, "mIPDirectConnectionController");
        reset(DB.class, "mDB");
        reset(LiveDataBusController.class, "mLiveDataBusController");
        reset(UserInfoController.class, "mUserInfoController");
        reset(SystemController.class, "mSystemController");
        reset(I8HAPI.class, "devices");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Adds a simulated device as a screen does and returns the logged-in device from the 20483
     * answer (its operator is the login handle).
     */
    static I8HDeviceInfo addDevice(String port, String password) throws Exception {
        Screen screen = new Screen("IPConnectionIPFragment");
        IPDirectConnectionController.getInstance().loginDevice(NVR_IP, port, "device " + port, "admin", password);
        Message answer = screen.await(20483);
        assertEquals(0, answer.arg1);
        return (I8HDeviceInfo) answer.obj;
    }

    /** A read request as a screen builds it. */
    static final String READ = "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{}}";

    /** A write request as a screen builds it. */
    static String write(Object data) {
        return "{\"Type\":1,\"Dev\":1,\"Ch\":1,\"Data\":" + data + "}";
    }

    /** Queues a task as a screen does and returns it as it reaches the screen it is routed to. */
    static Message ask(String screen, int what, Object bean) throws Exception {
        Screen receiver = new Screen(screen);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, what, bean));
        return receiver.await(what);
    }

    /** A result bean as the JSON tree of its fields. */
    static JsonObject tree(Object bean) {
        return new Gson().toJsonTree(bean).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out");
    }

    /** A screen: registers under names and keeps a copy of what reaches it. */
    static class Screen implements Handler.Callback {
        final List<Message> messages = new ArrayList<>();

        Screen(String... names) {
            for (String name : names) {
                LiveDataBusController.getInstance().register(name, this);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
            return true;
        }

        Message await(final int what) throws Exception {
            waitFor(() -> find(what) != null);
            return find(what);
        }

        Message find(int what) {
            for (Message message : messages) {
                if (message.what == what) {
                    return message;
                }
            }
            return null;
        }
    }
}
