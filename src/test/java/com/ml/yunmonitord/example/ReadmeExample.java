/*
 * Searches the LAN and adds the recorder it finds, printing each message that reaches three screen
 * names registered on LiveDataBusController and keeping a copy of it. After message 20481 arrives,
 * the first 65703 message whose search bean has a serial number starting with "ML01" is logged
 * into with fixed credentials. The test then waits for 20483 and prints the controller's device
 * list.
 */
package com.ml.yunmonitord.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's example: stands where the app's screens would. It searches the LAN, adds the
 * recorder it finds, and prints what reaches the screens and the device list.
 * Run: mvn -B test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    /**
     * Holds copies made with Message.obtain(msg), since the Looper recycles each message after it
     * has been handled.
     */
    private final List<Message> arrived = new ArrayList<>();

    @Test
    public void searchAndAddADevice() throws Exception {
        for (final String name : new String[]{"IPConnectionSearchFragment", "IPConnectionIPFragment", "I8HDeviceFragment"}) {
            LiveDataBusController.getInstance().register(name, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    System.out.println(name + " <- what " + msg.what + ", arg1 " + msg.arg1 + ", arg2 " + msg.arg2
                            + (msg.obj == null || msg.obj instanceof IPDirectConnectionController ? "" : ", " + new Gson().toJson(msg.obj)));
                    arrived.add(Message.obtain(msg));
                    return true;
                }
            });
        }
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        controller.searchDevice();
        waitFor(20481);
        for (Message message : arrived) {
            // The break limits this to one login; if no bean matches, the later waitFor(20483)
            // ends in an AssertionError.
            if (message.what == 65703 && ((IPConnnectionSearchBean) message.obj).getSerialNo().startsWith("ML01")) {
                IPConnnectionSearchBean found = (IPConnnectionSearchBean) message.obj;
                controller.loginDevice(found.get("ip").getAsString(), found.get("port").getAsString(),
                        "Shop recorder", "admin", "admin123");
                break;
            }
        }
        waitFor(20483);
        System.out.println("device list: " + new Gson().toJson(controller.getDeviceList()));
    }

    /**
     * Runs up to 1000 rounds of idling the Robolectric main looper and then sleeping 10 ms, about
     * 10 s in all. Any matching message already in arrived counts, including one that came before
     * this call.
     */
    private void waitFor(int what) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message message : arrived) {
                if (message.what == what) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing arrived for " + what);
    }
}
