/*
 * Drives the direct-connection controller against simulated devices in two ways: by calling its
 * methods directly, and by queuing numbered tasks whose answers reach a registered screen. It
 * checks that both ways give the same results. Each device is first logged in through addDevice,
 * and its operator value is the handle for every later call. Record searches are compared as flat
 * lists of start and end seconds, and playback and talk handles only need to be non-zero. Where a
 * task's outcome is only logged, the test reads log lines under the tag "wy". The last two tests
 * cover unknown handles and requests the device refuses.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView.TimePart;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Live view, record search, playback, snapshot, PTZ, image effect, cruise and talk (J12-J17). */
public class MediaJobsTest extends JobTestBase {

    /**
     * Screen names under which ask() registers its receiver; an answer is only seen if the task is
     * routed to the name passed, so search, playback and snapshot tasks use PLAYER while PTZ,
     * effect, cruise and talk tasks use MEDIA.
     */
    static final String PLAYER = "MediaPlayVideo4DirectFragment";
    static final String MEDIA = "I8HMediaPlayFragment";
    /**
     * A handle the tests never get from a login; anUnknownHandleFailsWithTheSdkError expects every
     * call made with it to fail.
     */
    static final long NO_HANDLE = 424242;
    static final String DAY = "2026-12-01";
    /**
     * The record query sent as 20493: channel 1, with times from 00:00:00 to 23:59:59 of DAY
     * written as yyyyMMddHHmmss strings.
     */
    static final String QUERY = "{\"Type\":0,\"Dev\":1,\"Ch\":1,\"Data\":{\"Channels\":[1],"
            + "\"DeviceLocalDateTimeStart\":\"20261201000000\",\"DeviceLocalDateTimeStop\":\"20261201235959\",\"QueryType\":255}}";
    /** The NVR's two recordings of DAY (08:00-09:30, 14:00-15:00) and the IPC's (07:00-07:30). */
    static final List<Integer> NVR_PARTS = Arrays.asList(28800, 34200, 50400, 54000);
    /**
     * Both lists are in seconds after midnight, for example 25200 = 7 × 3600 and 34200 = 9.5 ×
     * 3600.
     */
    static final List<Integer> IPC_PARTS = Arrays.asList(25200, 27000);

    static IPDirectConnectionController controller() {
        return IPDirectConnectionController.getInstance();
    }

    /** Queues a task that no screen receives and waits until its outcome is set. */
    static Message direct(int what, Object bean) throws Exception {
        // arg1 starts at -1 so the wait can tell when an outcome has been written; the wait relies
        // on the controller writing into this same Message, and an outcome of -1 would run into
        // the ten-second timeout.
        Message message = Message.obtain(null, what, -1, 0, bean);
        controller().addTask(message);
        waitFor(() -> message.arg1 != -1);
        return message;
    }

    static I8HTransRequestBean trans(long handle, String url, String request) {
        return new I8HTransRequestBean(handle, url, request, 1024 * 1024);
    }

    /**
     * Flattens TimePart items into start, end, start, end in list order, so comparing the result
     * with NVR_PARTS also checks the order of the recordings; an element that is not a TimePart
     * throws ClassCastException.
     */
    static List<Integer> flat(Object parts) {
        List<Integer> list = new ArrayList<>();
        for (Object part : (List<?>) parts) {
            list.add(((TimePart) part).startTime);
            list.add(((TimePart) part).endTime);
        }
        return list;
    }

    /**
     * Gives the seconds since the epoch at DAY's midnight in the default time zone; the
     * milliseconds are divided by 1000 before the int cast, and the result, about 1.8 billion for
     * December 2026, stays below Integer.MAX_VALUE.
     */
    static int midnight() {
        return (int) (TimeUtils.dateToMillisecondv3(DAY + " 00:00:00") / 1000);
    }

    @Test
    public void liveViewGivesAPlayHandleThatStops() throws Exception {
        long login = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        long play = controller().startRealPlay(login, NVR_IP, IPC_PORT, 1, null);
        assertNotEquals(0, play);
        // After the controller's stop, a second stop sent straight to the SDK through getI8HApi
        // must still return 0.
        controller().stopRealPlay(play);
        assertEquals(0, controller().getI8HApi().StopRealPlay(play));
    }

    @Test
    public void recordSearchGivesTheDaysRecordingsInSecondsFromMidnight() throws Exception {
        long nvr = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        long ipc = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        // The direct month call goes to the NVR and the queued 20491 goes to the IPC, so each is
        // expected to give its own count: 3 for the NVR, and 1 in arg2 for the IPC.
        assertEquals(3, controller().findFile4Month(nvr, "2026-12", 1));
        Message month = ask(PLAYER, 20491, new I8HReplayRequsetBean(ipc, 1, 0, "2026-12", null));
        assertEquals(0, month.arg1);
        assertEquals(1, month.arg2);

        assertEquals(NVR_PARTS, flat(controller().findFile(nvr, DAY, 1, 255, 0)));
        // A template for the device's time structure; filling it with 0, 0, 0 and then 23, 59, 59
        // spans the whole of DAY.
        String day = "{\"Year\":2026,\"Month\":12,\"Day\":1,\"Hour\":%d,\"Minute\":%d,\"Second\":%d}";
        I8HReplayRequsetBean files = new I8HReplayRequsetBean(nvr, 1, midnight(), "{\"Channel\":1,\"FileType\":255,\"IsAnd\":0,"
                + "\"StartTime\":" + String.format(day, 0, 0, 0) + ",\"StopTime\":" + String.format(day, 23, 59, 59) + "}", null);
        // The queued search writes its result into the bean it was given, which is why files is
        // read back after the answer has arrived.
        assertEquals(0, ask(PLAYER, 20492, files).arg1);
        assertEquals(NVR_PARTS, flat(files.getResultData()));

        // The IPC is searched over the transfer path, directly and as 20493 with QUERY, and
        // neither answer may contain the NVR's parts.
        assertEquals(IPC_PARTS, flat(controller().findFileByTranData(ipc, DAY, 1, 255)));
        I8HReplayRequsetBean records = new I8HReplayRequsetBean(ipc, 1, midnight(), QUERY, null);
        assertEquals(0, ask(PLAYER, 20493, records).arg1);
        assertEquals(IPC_PARTS, flat(records.getResultData()));
    }

    @Test
    public void playbackStartsIsControlledAndStops() throws Exception {
        long nvr = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        long ipc = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        // 28800 seconds after midnight is 08:00 on DAY, where the NVR's first recording starts.
        long start = midnight() + 28800;
        long play = controller().startReplay(nvr, start, 1, 0, 255, 0, "admin", NVR_PASSWORD, null);
        assertNotEquals(0, play);
        assertTrue(controller().setSpeed(play, 2));
        assertTrue(controller().setVoice(play, 3, 1, 0, 1));
        assertTrue(controller().setPause(play, 1));
        assertTrue(controller().stopReplay(play));
        // The same handle cannot be stopped twice: the second stop must return false.
        assertFalse(controller().stopReplay(play));

        long ipcPlay = controller().startReplay4IPC(ipc, start, 1, 0, 255, 0, "admin", IPC_PASSWORD, null);
        assertNotEquals(0, ipcPlay);
        assertTrue(controller().stopReplay(ipcPlay));
        // the camera gets UTC times, with the summer hour taken off: 10:00 in Berlin in July is 08:00
        TimeZone zone = TimeZone.getDefault();
        // dateToMillisecondv3 runs after setDefault, so 10:00 is read as Berlin time. The old
        // default is restored in finally, so a call that throws still leaves later tests in their
        // usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            controller().startReplay4IPC(ipc, TimeUtils.dateToMillisecondv3("2026-07-01 10:00:00") / 1000, 1, 0, 255, 0, "admin", IPC_PASSWORD, null);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Keeps the last matching log line, so the request from the Berlin call replaces the one
        // from the earlier startReplay4IPC; if no line matches, sent stays empty and
        // getAsJsonObject below fails the test.
        String sent = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wy")) {
            if (item.msg.startsWith("startReplay4IPC stat:")) {
                sent = item.msg.substring("startReplay4IPC stat:".length());
            }
        }
        JsonObject times = JsonParser.parseString(sent).getAsJsonObject();
        assertEquals(8, times.getAsJsonObject("StartTime").get("Hour").getAsInt());
        assertEquals(21, times.getAsJsonObject("StopTime").get("Hour").getAsInt());

        // One start request serves both the IPC (20547) and the NVR (20548), and each task returns
        // its play handle through the bean's result data.
        String request = "{\"Channel\":1,\"StreamType\":0,\"LinkMode\":0,\"SelfClean\":1}";
        I8HReplayRequsetBean ipcStart = new I8HReplayRequsetBean(ipc, 1, 0, request, null);
        I8HReplayRequsetBean nvrStart = new I8HReplayRequsetBean(nvr, 1, 0, request, null);
        assertEquals(0, ask(PLAYER, 20547, ipcStart).arg1);
        assertEquals(0, ask(PLAYER, 20548, nvrStart).arg1);
        assertNotEquals(0L, ipcStart.getResultData());
        // The NVR handle is used by the control tasks below; the cast throws if the result data is
        // not a Long.
        long queued = (Long) nvrStart.getResultData();
        assertNotEquals(0, queued);
        // 20537 (speed 2), 20544 (audio on) and 20545 (pause): their verdict is only logged
        controller().addTask(Message.obtain(null, 20537, new I8HReplayRequsetBean(queued, 2, 0, null, null)));
        controller().addTask(Message.obtain(null, 20544, new I8HReplayRequsetBean(queued, 3, 0,
                "[{\"Channel\":1,\"StreamType\":0,\"AudioFlag\":1}]", null)));
        controller().addTask(Message.obtain(null, 20545, new I8HReplayRequsetBean(queued, 1, 0, null, null)));
        // The stop task (20536) reaching the screen is the only point of sync before the log is
        // counted, so the count relies on the three control tasks having run by then.
        assertEquals(0, ask(PLAYER, 20536, new I8HReplayRequsetBean(queued, 1, 0, null, null)).arg1);
        int verdicts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wy")) {
            // matches() must fit the whole log line, and only lines ending in ====1 count; exactly
            // three are expected.
            if (item.msg.matches("=I8H_REPLAY_(SPEED|VOICE|PAUSE)===\\d+====1")) {
                verdicts++;
            }
        }
        assertEquals(3, verdicts);
    }

    @Test
    public void snapshotWritesTheDevicesJpeg() throws Exception {
        long login = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        // The expected bytes come from stubs/snapshot.jpg, resolved against the working directory
        // the tests run in.
        byte[] jpeg = Files.readAllBytes(new File("stubs/snapshot.jpg").toPath());
        File direct = File.createTempFile("shot", ".jpg");
        assertTrue(controller().screenShot(direct, login, 1));
        assertArrayEquals(jpeg, Files.readAllBytes(direct.toPath()));
        File queued = File.createTempFile("shot", ".jpg");
        // The queued snapshot takes the target path as the bean's context string and writes to
        // that file; arg2 is expected to be 1.
        Message shot = ask(PLAYER, 20546, new I8HReplayRequsetBean(login, 1, 0, queued.getPath(), null));
        assertEquals(0, shot.arg1);
        assertEquals(1, shot.arg2);
        assertArrayEquals(jpeg, Files.readAllBytes(queued.toPath()));
    }

    @Test
    public void ptzImageEffectAndCruiseList() throws Exception {
        long login = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        // The PTZ task 36 is not routed to any screen, so direct() polls its arg1 instead; 0 is
        // the expected outcome.
        assertEquals(0, direct(36, new I8HPtzControlBean(login, 1, 21, 0, 4)).arg1);

        I8HTransRequestBean read = trans(login, "frmVideoEffectPara", READ);
        assertEquals(0, ask(MEDIA, 20484, read).arg1);
        I8HVideoeffectBean effect = (I8HVideoeffectBean) read.getResultData();
        assertEquals(55, effect.get("Brightness").getAsInt());
        // Brightness changes from 55 to 70 on the bean itself. The write request is built by hand,
        // with the bean under Data.VideoEffect and no Dev key, unlike write().
        effect.put("Brightness", new Gson().toJsonTree(70));
        JsonObject write = new JsonObject();
        write.addProperty("Type", 1);
        write.addProperty("Ch", 1);
        write.add("Data", new JsonObject());
        write.getAsJsonObject("Data").add("VideoEffect", new Gson().toJsonTree(effect));
        assertEquals(0, ask(MEDIA, 20485, trans(login, "frmVideoEffectPara", write.toString())).arg1);
        I8HTransRequestBean reread = trans(login, "frmVideoEffectPara", READ);
        ask(MEDIA, 20484, reread);
        // The reread bean must equal the edited bean as a whole, so the device may not change any
        // other field.
        assertEquals(effect, reread.getResultData());

        I8HTransRequestBean cruise = trans(login, "frmPTZCruisePara", READ);
        assertEquals(0, ask(MEDIA, 65689, cruise).arg1);
        CruiseListBean list = (CruiseListBean) cruise.getResultData();
        assertEquals("Yard", list.get("CruiseList").getAsJsonArray().get(1).getAsJsonObject().get("CruiseName").getAsString());
        // Renames the second cruise entry from Yard to Gate in place, then writes the whole list
        // back through write().
        list.get("CruiseList").getAsJsonArray().get(1).getAsJsonObject().addProperty("CruiseName", "Gate");
        I8HTransRequestBean change = trans(login, "frmPTZCruisePara", write(new Gson().toJson(list)));
        assertEquals(0, ask(MEDIA, 65690, change).arg1);
        I8HTransRequestBean changed = trans(login, "frmPTZCruisePara", READ);
        ask(MEDIA, 65689, changed);
        assertEquals(list, changed.getResultData());
        // Each of these five codes, sent with a cruise read request, must still succeed but leave
        // the result data null.
        for (int what : new int[]{20486, 20549, 65690, 65692, 65693}) {
            I8HTransRequestBean other = trans(login, "frmPTZCruisePara", READ);
            assertEquals(0, ask(MEDIA, what, other).arg1);
            assertNull(other.getResultData());
        }
    }

    @Test
    public void talkStartsAndStops() throws Exception {
        long login = addDevice(IPC_PORT, IPC_PASSWORD).getOperator();
        StartVoiceCom talk = new StartVoiceCom(login, 1, 0, null);
        assertEquals(0, ask(MEDIA, 20532, talk).arg1);
        assertNotEquals(0, talk.getResult());
        // The talk handle from 20532 is itself the task object of 20533, not wrapped in a bean.
        assertEquals(0, ask(MEDIA, 20533, talk.getResult()).arg1);
    }

    @Test
    public void anUnknownHandleFailsWithTheSdkError() throws Exception {
        addDevice(NVR_PORT, NVR_PASSWORD);
        Message ptz = direct(36, new I8HPtzControlBean(NO_HANDLE, 1, 21, 0, 4));
        // A bad handle gives 1 in arg1 and the SDK error in arg2; every failed task below must
        // give the same pair, 1 and 4.
        assertEquals(Arrays.asList(1, 4), Arrays.asList(ptz.arg1, ptz.arg2));
        List<Message> failed = new ArrayList<>();
        failed.add(ask(MEDIA, 20484, trans(NO_HANDLE, "frmVideoEffectPara", "{}")));
        failed.add(ask(MEDIA, 20485, trans(NO_HANDLE, "frmVideoEffectPara", "{}")));
        failed.add(ask(MEDIA, 65689, trans(NO_HANDLE, "frmPTZCruisePara", "{}")));
        failed.add(ask(MEDIA, 20532, new StartVoiceCom(NO_HANDLE, 1, 0, null)));
        // 20533 takes the bare handle as its object, as in talkStartsAndStops.
        failed.add(ask(MEDIA, 20533, NO_HANDLE));
        failed.add(ask(PLAYER, 20491, new I8HReplayRequsetBean(NO_HANDLE, 1, 0, "2026-12", null)));
        failed.add(ask(PLAYER, 20492, new I8HReplayRequsetBean(NO_HANDLE, 1, 0, "{}", null)));
        failed.add(ask(PLAYER, 20493, new I8HReplayRequsetBean(NO_HANDLE, 1, 0, QUERY, null)));
        failed.add(ask(PLAYER, 20546, new I8HReplayRequsetBean(NO_HANDLE, 1, 0, "unused.jpg", null)));
        I8HReplayRequsetBean stop = new I8HReplayRequsetBean(NO_HANDLE, 1, 0, null, null);
        failed.add(ask(PLAYER, 20536, stop));
        for (Message message : failed) {
            // The task number is the assert message, so a failure names the task.
            assertEquals(message.what + "", Arrays.asList(1, 4), Arrays.asList(message.arg1, message.arg2));
        }
        // Even when the stop task fails, its result data holds the handle it was given, and the
        // failed snapshot must not create unused.jpg in the working directory.
        assertEquals(NO_HANDLE, stop.getResultData());
        assertFalse(new File("unused.jpg").exists());
    }

    @Test
    public void aDeviceResultOtherThanZeroIsADataError() throws Exception {
        long login = addDevice(NVR_PORT, NVR_PASSWORD).getOperator();
        // a Type 1 request without Data: the device answers Result 1
        String bad = "{\"Type\":1,\"Dev\":1,\"Ch\":1}";
        // Every transfer task gets the same bad request; 65689 needs the cruise command name, and
        // the other two need the effect name.
        for (int what : new int[]{20484, 20485, 65689}) {
            I8HTransRequestBean bean = trans(login, what == 65689 ? "frmPTZCruisePara" : "frmVideoEffectPara", bad);
            Message answer = ask(MEDIA, what, bean);
            assertEquals(1, answer.arg1);
            // arg2 must be -1 for the two reads; for the write 20485 it is left unchecked.
            if (what != 20485) {
                assertEquals(-1, answer.arg2);
            }
            // On a refusal the bean carries the error text and no result data.
            assertEquals("Data error", bean.getErrorMsg());
            assertNull(bean.getResultData());
        }
    }
}
