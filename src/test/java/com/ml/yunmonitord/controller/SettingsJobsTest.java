/*
 * Checks the AI, device info, network and voice alarm settings by reading and writing each one two
 * ways: through a direct controller method and through a queued task routed to a named screen. The
 * two answers are then compared as JSON trees. run() and result() wrap each queued request in an
 * I8HReplayRequsetBean and unwrap its result data. roundTrip() chains a direct write, a queued
 * read, a queued write and a direct read, so each step must see the one before it. The last test
 * covers unknown handles, commands the recorder lacks and writes the device refuses, where arg1,
 * arg2 and the result data carry the outcome.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** J18 AI settings, J19 device base info, J20 network, J25 voice alarm. */
public class SettingsJobsTest extends JobTestBase {

    static final Gson GSON = new Gson();
    /**
     * A Type 1 request with no Data; the refusal tests below expect the device to answer it with
     * Result 1.
     */
    static final String WRITE_WITHOUT_DATA = "{\"Type\":1,\"Dev\":1,\"Ch\":1}";
    static final String OUTPUT = "AIVoiceAlarmOutput4DirectFragment";

    /**
     * The direct write step of a roundTrip: it gets the edited Data object and returns the
     * device's result code, which must be 0.
     */
    interface Setter {
        int set(JsonObject data);
    }

    /** Queues a request as a screen does and returns the message that reaches the screen. */
    static Message run(int what, long handle, int channel, String context, String screen) throws Exception {
        // The channel becomes the bean's channel and the context becomes its request string; the
        // third bean argument is always 0 here.
        return ask(screen, what, new I8HReplayRequsetBean(handle, channel, 0, context, null));
    }

    /**
     * Casts obj to the request bean, so this only works for answers to tasks sent through run().
     */
    static Object result(Message message) {
        return ((I8HReplayRequsetBean) message.obj).getResultData();
    }

    /** Direct write, queued read, queued write, direct read: each sees the one before. */
    static void roundTrip(long handle, int readWhat, String readCtx, String readScreen, int writeWhat, String writeScreen,
                          String key, Callable<Object> get, Setter set) throws Exception {
        // get must return a non-null bean whose tree has a Data object holding an integer under
        // key; data is then edited in place and reused for both writes.
        JsonObject data = tree(get.call()).getAsJsonObject("Data");
        int value = data.get(key).getAsInt();
        // If the stored value is 5, the direct write stores 6 and the queued read must show 6; the
        // queued write then stores 7 and the final direct read must show 7.
        data.addProperty(key, value + 1);
        assertEquals(0, set.set(data));
        Message read = run(readWhat, handle, 1, readCtx, readScreen);
        assertEquals(0, read.arg1);
        // The whole Data object is compared, so the device must keep every other field exactly as
        // written.
        assertEquals(data, tree(result(read)).get("Data"));
        data.addProperty(key, value + 2);
        Message written = run(writeWhat, handle, 1, write(data), writeScreen);
        assertEquals(0, written.arg1);
        // arg1 0 means the task ran, and arg2 0 is the device's result for the write.
        assertEquals(0, written.arg2);
        assertEquals(value + 2, tree(get.call()).getAsJsonObject("Data").get(key).getAsInt());
    }

    @Test
    public void aiSettingsWritesAreReadBack() throws Exception {
        IPDirectConnectionController c = IPDirectConnectionController.getInstance();
        long h = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        // The queued ability read and the direct getSmartAbility must give the same two names in
        // the same order.
        assertEquals(Arrays.asList("DetectPerson", "EBike"), result(run(20494, h, 1, READ, "DeviceAI4DirectFragment")));
        assertEquals(Arrays.asList("DetectPerson", "EBike"), c.getSmartAbility(h, 1));
        roundTrip(h, 20495, READ, "AIEbikeSet4DirectFragment", 20496, "AIEbikeZonesetting4DirectFragment",
                "Sensitivity", () -> c.getEbikeCfg(h, 1),
                d -> c.setEbikeCfg(h, 1, GSON.fromJson(d, EbikeParam.DataBean.class)));
        // The read context carries DetectLinkType 16, the same 16 passed to getDetectLinkPara, so
        // both paths read the same link setting.
        roundTrip(h, 20497, "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{\"DetectLinkType\":16,\"AlarmTimeType\":1}}",
                "AIEbikeTheirTime4DirectFragment", 20498, "AIPersonTheirTime4DirectFragment",
                "PushMsg", () -> c.getDetectLinkPara(h, 1, 16),
                d -> c.setEbikeLinkPara(h, 1, GSON.fromJson(d, PersonLinkBean.DataBean.class)));
        // Each roundTrip pairs a read screen and a write screen with one integer field; for the
        // audio setting that field is OutputVolume.
        roundTrip(h, 20499, READ, "AIEbikeSet4DirectFragment", 20500, "AIPersonSet4DirectFragment",
                "OutputVolume", () -> c.getAudioPara(h, 1),
                d -> c.setAudioPara(h, 1, GSON.fromJson(d, AudioBean.DataBean.class)));
        roundTrip(h, 20501, READ, "AIPersonSet4DirectFragment", 20502, "AIPersonZonesetting4DirectFragment",
                "Sensitivity", () -> c.getPersonCfg(h, 1),
                d -> c.setPersonCfg(h, 1, GSON.fromJson(d, PersonBean.DataBean.class)));
    }

    @Test
    public void deviceBaseInfoGivesVersionAndName() throws Exception {
        IPDirectConnectionController c = IPDirectConnectionController.getInstance();
        long ipc = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        long nvr = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        String[] camera = {"V3.0.7", "Door camera"};
        String[] recorder = {"V4.2.1.251120", "Shop NVR"};
        // Each answer is a pair of version and name; the IPC is read on channel 1 and the NVR on
        // channel 2, directly and queued alike.
        assertArrayEquals(camera, c.getDeviceBaseInfo(ipc, 1));
        assertArrayEquals(recorder, c.getDeviceBaseInfo(nvr, 2));
        assertArrayEquals(camera, (String[]) result(run(20503, ipc, 1, READ, "DeviceBaseInfo4DirectFragment")));
        assertArrayEquals(recorder, (String[]) result(run(20503, nvr, 2, READ, "DeviceBaseInfo4DirectFragment")));
    }

    @Test
    public void networkSettingsOfCameraAndRecorderCards() throws Exception {
        IPDirectConnectionController c = IPDirectConnectionController.getInstance();
        long ipc = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        long nvr = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        String screen = "NetWorkInfo4DirectFragment";
        JsonObject camera = tree(c.getNetInfo4IPC(ipc));
        // The queued network read must give the same tree as getNetInfo4IPC.
        assertEquals(camera, tree(result(run(20504, ipc, 1, READ, screen))));
        assertEquals("127.0.0.1", camera.get("IP").getAsString());
        assertEquals("02:4D:4C:02:00:02", camera.get("macAddress").getAsString());
        assertEquals(1935, camera.get("RTMPPort").getAsInt());
        assertEquals(0, camera.get("autoDNS").getAsInt());
        // The NVR first lists its cards; one card's settings are then read by passing its ifName,
        // eth0, as NetworkCardIdx.
        JsonObject cards = tree(c.getNetCard4NVR(nvr));
        assertEquals(cards, tree(result(run(20505, nvr, 1, READ, screen))));
        assertEquals(JsonParser.parseString("[{\"describe\":\"LAN1\",\"ifName\":\"eth0\"},"
                + "{\"describe\":\"LAN2\",\"ifName\":\"eth1\"}]"), cards.get("netCards"));
        JsonObject card = tree(c.getNetInfo4NVR(nvr, "eth0"));
        String cardRead = "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{\"NetworkCardIdx\":\"eth0\"}}";
        assertEquals(card, tree(result(run(20512, nvr, 1, cardRead, screen))));
        assertEquals(1935, card.get("RTMPPort").getAsInt());
        assertEquals(1, card.get("autoDNS").getAsInt());
        assertEquals("255.0.0.0", card.get("netmask").getAsString());
    }

    @Test
    public void voiceAlarmSettingsAndLinks() throws Exception {
        long h = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        // resList holds the list as a JSON string, so it is parsed a second time before a third
        // voice is appended.
        JsonArray voices = JsonParser.parseString(tree(result(run(20576, h, 1, READ, OUTPUT))).get("resList").getAsString())
                .getAsJsonArray();
        voices.add(JsonParser.parseString("{\"Id\":3,\"Name\":\"Please leave\",\"Type\":1}"));
        JsonObject config = new JsonObject();
        // The write uses the key ResList, while the read gives resList.
        config.add("ResList", voices);
        assertEquals(true, result(run(20577, h, 1, write(config), "AIVoiceRecord4DirectFragment")));
        // The lists are compared as strings, so the device must return the list with the key order
        // and formatting that toString() produces.
        assertEquals(voices.toString(), tree(result(run(20576, h, 1, READ, OUTPUT))).get("resList").getAsString());

        String timeScreen = "AIVoiceTime4DirectFragment";
        JsonObject time = ((VoiceLinkTimeBean) result(run(20578, h, 1, READ, timeScreen))).get("Data").getAsJsonObject();
        time.addProperty("Enable", 0);
        // Voice writes give a Boolean result, and true is expected here.
        assertEquals(true, result(run(20579, h, 1, write(time), timeScreen)));
        assertEquals(time, ((VoiceLinkTimeBean) result(run(20578, h, 1, READ, timeScreen))).get("Data"));

        JsonArray links = tree(result(run(20580, h, 1, READ, OUTPUT))).getAsJsonArray("alarmLinkList");
        // labels and types run in parallel: the i-th link must carry the i-th label string and
        // detect type, in this order.
        int[] labels = {R.string.voice_string17, R.string.voice_string19, R.string.voice_string2,
                R.string.voice_string4, R.string.voice_string15};
        int[] types = {16, 21, 2, 3, 5};
        assertEquals(labels.length, links.size());
        for (int i = 0; i < labels.length; i++) {
            JsonObject link = links.get(i).getAsJsonObject();
            assertEquals(MyApplication.getInstance().getString(labels[i]), link.get("alarm").getAsString());
            assertEquals(types[i], link.get("detectLinkType").getAsInt());
            assertEquals(1, link.get("alarmTimeType").getAsInt());
        }

        // an entry that holds several abilities gives a link for each
        byte[] reply = new byte[1024];
        // Replaces the device's ability list through a raw SDK transfer with one entry that holds
        // two abilities; the reply buffer and the length array are filled but not checked.
        I8HAPI.TranData(h, "frmGetSmartAbility", write("{\"List\":[{\"CounterWire\":{},\"DetectWire\":{}}]}").getBytes(), reply, new int[1]);
        links = tree(result(run(20580, h, 1, READ, OUTPUT))).getAsJsonArray("alarmLinkList");
        assertEquals(2, links.size());
        assertEquals(1, links.get(0).getAsJsonObject().get("detectLinkType").getAsInt());
        assertEquals(MyApplication.getInstance().getString(R.string.voice_string2), links.get(1).getAsJsonObject().get("alarm").getAsString());

        // Both the read and the write of the link on channel 2 echo that channel in arg2.
        Message linkRead = run(20581, h, 2, READ, OUTPUT);
        assertEquals(2, linkRead.arg2);
        JsonObject link = tree(result(linkRead)).getAsJsonObject("Data");
        // Record is switched to 0 and must come back that way in the final read.
        link.addProperty("Record", 0);
        Message linkWrite = run(20582, h, 2, write(link), OUTPUT);
        assertEquals(true, result(linkWrite));
        assertEquals(2, linkWrite.arg2);
        assertEquals(link, tree(result(run(20581, h, 2, READ, OUTPUT))).get("Data"));
    }

    @Test
    public void failuresAndDeviceRefusalsAreReported() throws Exception {
        IPDirectConnectionController c = IPDirectConnectionController.getInstance();
        long ipc = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        long nvr = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        // An unknown handle fails with the SDK's error; 20581 reports the channel instead.
        Message unknown = run(20495, 999999, 1, READ, "AIEbikeSet4DirectFragment");
        assertEquals(1, unknown.arg1);
        // The SDK's last error is read right after the failing task, so no other SDK call may run
        // in between.
        assertEquals(I8HAPI.GetLastError(), unknown.arg2);
        Message link = run(20581, 999999, 3, READ, OUTPUT);
        assertEquals(1, link.arg1);
        assertEquals(3, link.arg2);
        // A command the recorder does not hold.
        Message ability = run(20494, nvr, 1, READ, "DeviceAI4DirectFragment");
        assertEquals(1, ability.arg1);
        assertEquals(I8HAPI.GetLastError(), ability.arg2);
        assertTrue(c.getSmartAbility(nvr, 1).isEmpty());
        assertNull(c.getEbikeCfg(nvr, 1));
        assertNull(c.getNetInfo4IPC(nvr));
        // Without factory info the name still comes, the version stays empty.
        assertArrayEquals(new String[]{"", "Door camera"}, c.getDeviceBaseInfo(ipc, 2));
        // A write the device refuses (Result 1).
        Message refused = run(20496, ipc, 1, WRITE_WITHOUT_DATA, "AIEbikeZonesetting4DirectFragment");
        // A refused write still runs: arg1 is 0, and arg2 carries the device's Result 1.
        assertEquals(0, refused.arg1);
        assertEquals(1, refused.arg2);
        // setAudioPara with null data also gets Result 1 back.
        assertEquals(1, c.setAudioPara(ipc, 1, null));
        assertEquals(false, result(run(20577, ipc, 1, WRITE_WITHOUT_DATA, "AIVoiceRecord4DirectFragment")));
        // Refused voice writes give false, and the link write still reports its channel, 2, in
        // arg2.
        Message linkRefused = run(20582, ipc, 2, WRITE_WITHOUT_DATA, OUTPUT);
        assertEquals(false, result(linkRefused));
        assertEquals(2, linkRefused.arg2);
    }
}
