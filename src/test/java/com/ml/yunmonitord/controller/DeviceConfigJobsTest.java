/*
 * Runs the configuration jobs of IPDirectConnectionController against the camera and recorder from
 * JobTestBase. Each test logs in, sends request beans through the screen message path with run or
 * ok, and compares the replies as Gson JSON. It compares them both with fixed text and with the
 * controller's direct getters, so both routes must give the same result. Writes are read back to
 * prove they round-trip, and a table test checks the arg1 and arg2 codes that failures deliver to
 * each screen.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.TimeSetBean;

import org.junit.Test;

/** J21-J24 and J26-J28: channels, disks, time, daylight saving, encode, record plan, NVR child devices. */
public class DeviceConfigJobsTest extends JobTestBase {

    /**
     * Screen names are used as message destinations and must match the names the screens register
     * under, spelled exactly as they stand.
     */
    static final String TIME = "DeviceTimeSet4DirectFragment", DST = "DaylignhSavingTime4DirectFragment",
            ENC = "ChannelEncodeSet4DirectFragment", DISK = "DiskInfo4DirectFragment";

    static IPDirectConnectionController c() {
        return IPDirectConnectionController.getInstance();
    }

    /**
     * The returned operator handle is the first argument of every request and getter below.
     */
    static long login(String port, String password) throws Exception {
        return addDevice(port, password).getOperator();
    }

    /**
     * Expected strings depend on the field order Gson writes, so reordering fields in a bean can
     * change them.
     */
    static String json(Object o) {
        return new Gson().toJson(o);
    }

    /** Queues the request bean a screen builds and returns the message that reaches that screen. */
    static Message run(String screen, int what, long h, int ch, int time, String ctx, Object data) throws Exception {
        // The arguments go into I8HReplayRequsetBean in the order handle, channel, time, context,
        // data.
        return ask(screen, what, new I8HReplayRequsetBean(h, ch, time, ctx, data));
    }

    static Object ok(String screen, int what, long h, int ch, int time, String ctx, Object data) throws Exception {
        Message m = run(screen, what, h, ch, time, ctx, data);
        // arg1 0 is required, but some failed writes also come back with arg1 0 and a false result
        // (see failuresReachTheScreens), so write tests also compare the result with true.
        assertEquals(0, m.arg1);
        return ((I8HReplayRequsetBean) m.obj).getResultData();
    }

    /**
     * enableNTP keeps its default of 0, which matches the EnableNTP 0 in the write strings.
     */
    static TimeSetBean time(int interval, int zone, String at) {
        TimeSetBean t = new TimeSetBean();
        t.setNTPServer("127.0.0.1");
        t.setTimeInterval(interval);
        t.setTimeZone(zone);
        t.setTime(at);
        return t;
    }

    /**
     * Raw strings are set first and then parsed, so the numeric fields the JSON also contains come
     * from the new strings and not from earlier values.
     */
    static void day(DaylightSavingTimeBean.DayBean d, String monthWeekDay, String at) {
        d.setMonthWeekDay(monthWeekDay);
        d.setTime(at);
        d.parseMonthWeekDay();
        d.parseTime();
    }

    @Test
    public void channelsWithRates() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        String cam = "{\"channelStatus\":[{\"status\":1,\"channel\":1,\"channelName\":\"CH01\","
                + "\"mainRate\":\"2048Kbps\",\"subRate\":\"2048Kbps\"}]}";
        // The screen reply and the direct getter must give the same camera JSON.
        assertEquals(cam, json(ok("ChannelInfo4DirectFragment", 20513, ipc, 1, 0, null, null)));
        assertEquals(cam, json(c().getChannelInfo(ipc, 1)));
        String list = json(ok("ChannelInfo4DirectFragment", 20513, nvr, 2, 0, null, null));
        assertEquals(list, json(c().getChannelInfo(nvr, 2)));
        // Although channel 2 is asked for, the recorder returns all eight channels.
        assertEquals(8, tree(c().getChannelInfo(nvr, 2)).getAsJsonArray("channelStatus").size());
        // The recorder's expected rate text differs from the camera's, so both spellings are
        // checked as they stand.
        assertTrue(list.contains("{\"status\":1,\"channel\":2,\"channelName\":\"CH02\",\"mainRate\":\"4096Kbs\",\"subRate\":\"1024Kbs\"}"));
    }

    @Test
    public void disksFormatProgressAndReboot() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        // the empty third slot is left out
        assertEquals("[{\"HDType\":0,\"HDNo\":1,\"capacity\":3815447,\"freeSpace\":1203345},"
                        + "{\"HDType\":0,\"HDNo\":2,\"capacity\":1907711,\"freeSpace\":1907711}]",
                json(ok("DeviceBaseInfoOption4DirectFragment", 20514, nvr, 0, 0, READ, null)));
        // The camera's disk is reported with HDType 1.
        assertEquals("[{\"HDType\":1,\"HDNo\":1,\"capacity\":30436,\"freeSpace\":11872}]", json(c().getDiskInfo(ipc)));
        // Formats recorder disk 2 through the disk screen.
        assertEquals(true, ok(DISK, 20515, nvr, 0, 0, write("{\"FormatList\":[2]}"), null));
        assertTrue(c().setDiskFormat(ipc, 1, 1, 2));
        assertEquals(100, ok(DISK, 20516, nvr, 1, 1, READ, null));
        // The direct getter with other arguments gives a different progress (45) than the screen
        // call above (100).
        assertEquals(45, c().getDiskProgress(nvr, 1, 2));
        // 20517 reaches no screen: the next queued task ends after it, and the device has the reboot
        c().addTask(Message.obtain(null, 20517, new I8HReplayRequsetBean(nvr, 0, 0, write("{\"Reboot\":1}"), null)));
        // Tasks run in queue order, so waiting for this reply means the reboot task has already
        // run.
        ok(DISK, 20516, nvr, 1, 1, READ, null);
        byte[] reply = new byte[64];
        // The device is asked directly through the SDK so the test can see the reboot that reached
        // no screen.
        assertEquals(1, I8HAPI.TranData(nvr, "frmDeviceReboot", READ.getBytes(), reply, new int[1]));
        assertTrue(new String(reply).contains("{\"Reboot\":1}"));
    }

    @Test
    public void timeAndZoneWritesAreReadBack() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        // camera: the zone in minutes
        TimeSetBean t = time(60, 330, "2026-12-02T10:05:00+05:30");
        // The zone of 330 minutes is written as TimeOffsetHour 5 and TimeOffsetMinute 30.
        assertEquals(true, ok(TIME, 20520, ipc, 0, 0, write("{\"EnableNTP\":0,\"NTPServer\":\"127.0.0.1\","
                + "\"TimeInterval\":60,\"TimeOffsetHour\":5,\"TimeOffsetMinute\":30}"), t));
        assertEquals(json(t), json(c().getTimeConfig(ipc)));
        // 525 minutes becomes +08:45, which checks that a zone's minutes survive the round trip.
        t = time(30, 525, "2026-12-31T23:59:58+08:45");
        assertTrue(c().setTimeConfig(ipc, t));
        assertEquals(json(t), json(ok(TIME, 20518, ipc, 0, 0, READ, null)));
        // a zone west of UTC
        t = time(30, -330, "2026-12-31T23:59:58-05:30");
        // -330 minutes must give -05:30, with the sign applied to both hours and minutes.
        assertTrue(c().setTimeConfig(ipc, t));
        assertEquals(json(t), json(c().getTimeConfig(ipc)));
        assertEquals(json(t), json(ok(TIME, 20518, ipc, 0, 0, READ, null)));
        // recorder: the zone is a TimeZoneType, shown by its description
        t = time(1440, 22, "2026-12-02T10:05:00+05:30");
        // The recorder takes TimeZoneType 22 unchanged, with no conversion from minutes.
        assertEquals(true, ok(TIME, 20521, nvr, 0, 0, write("{\"EnableNTP\":0,\"NTPServer\":\"127.0.0.1\","
                + "\"TimeInterval\":1440,\"TimeZoneType\":22}"), t));
        assertEquals(json(t), json(c().getTimeConfig4NVR(nvr)));
        t = time(720, 14, "2027-01-01T00:00:00+00:00");
        assertTrue(c().setTimeConfig4NVR(nvr, t));
        assertEquals(json(t), json(ok(TIME, 20519, nvr, 0, 0, READ, null)));
    }

    @Test
    public void daylightSavingWritesAreReadBack() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        // camera: Offset 3600 s is 60 min; days are "MMWWDD" and "HHmmss"
        DaylightSavingTimeBean d = (DaylightSavingTimeBean) ok(DST, 20528, ipc, 0, 0, READ, null);
        // startsWith is used because stopDay and other fields follow; "030200" parses to month 3,
        // week 2, day 0, and "020000" to hour 2, minute 0.
        assertTrue(json(d).startsWith("{\"enable\":0,\"offset\":60,\"type\":0,\"startDay\":{\"monthWeekDay\":\"030200\","
                + "\"time\":\"020000\",\"month\":3,\"week\":2,\"day\":0,\"hour\":2,\"minute\":0}"));
        d.setEnable(1);
        d.setOffset(30);
        // "040100" gives month 4, week 1, day 0, and "030000" gives 3:00.
        day(d.getStartDay(), "040100", "030000");
        assertTrue(c().setDstConfig(ipc, d));
        assertEquals(json(d), json(c().getDstConfig(ipc)));
        // Restores the camera's raw settings through the screen; Offset 7200 seconds reads back as
        // 120 minutes.
        assertEquals(true, ok(DST, 20530, ipc, 0, 0, write("{\"Enable\":0,\"Offset\":7200,\"Type\":0,"
                + "\"StartDay\":{\"MonthWeekDay\":\"030200\",\"Time\":\"020000\"},"
                + "\"StopDay\":{\"MonthWeekDay\":\"110100\",\"Time\":\"020000\"}}"), null));
        assertEquals(120, c().getDstConfig(ipc).getOffset());
        // recorder: numeric begin and end points, DSTBias kept as it is
        d = (DaylightSavingTimeBean) ok(DST, 20529, nvr, 0, 0, READ, null);
        // The recorder's numeric EndPoint fills the same DayBean fields, so it equals the camera's
        // restored stop day "110100" at "020000".
        assertEquals(json(c().getDstConfig(ipc).getStopDay()), json(d.getStopDay()));
        // DSTBias 60 reads as 60, with no division by 60 as the camera's Offset has.
        assertEquals(60, d.getOffset());
        d.setEnable(1);
        // "100500" gives month 10, week 5, day 0.
        day(d.getStopDay(), "100500", "030000");
        assertTrue(c().setDstConfig4NVR(nvr, d));
        assertEquals(json(d), json(c().getDstConfig4NVR(nvr)));
        assertEquals(true, ok(DST, 20531, nvr, 0, 0, write("{\"EnableDST\":0,\"DSTBias\":60,\"DSTMode\":0,"
                + "\"BeginPoint\":{\"Month\":3,\"WeekNo\":2,\"WeekDate\":0,\"Hour\":2,\"Min\":0},"
                + "\"EndPoint\":{\"Month\":11,\"WeekNo\":1,\"WeekDate\":0,\"Hour\":2,\"Min\":0}}"), null));
        // After the screen write of EnableDST 0, the next read reports the rule as disabled.
        assertEquals(0, c().getDstConfig4NVR(nvr).getEnable());
    }

    @Test
    public void channelEncodeAbilityConfigAndWrite() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        // time 1: the camera's flat layout; otherwise the recorder's nested one
        JsonObject a = tree(ok(ENC, 20584, ipc, 1, 1, READ, null));
        // Ability lists come back as JSON text inside a string field, so they are read with
        // getAsString.
        assertEquals("[[\"Video\",0],[\"Audio+Video\",1]]", a.get("AVType").getAsString());
        assertEquals("[1,5,10,15,20,25]", a.get("frameRate").getAsString());
        // Time 0 selects the recorder's nested layout.
        a = tree(ok(ENC, 20585, nvr, 1, 0, READ, null));
        assertEquals("[[\"704x576\",0],[\"1280x720\",1],[\"1920x1080\",2],[\"2560x1440\",3]]", a.get("resolution").getAsString());
        // p holds the device-side encode fields shared by the writes; s holds the app-side names,
        // where the two %d take the bitrate and inBit.
        String p = "\"Resolution\":2,\"BitrateType\":0,\"VideoEncType\":1,\"VideoFrameRate\":25,\"PicQuality\":2,"
                + "\"IFrameInterval\":50,\"VideoH264Profile\":2,\"AbilityType\":0,\"StreamType\":1";
        String s = ",\"resolution\":2,\"bitType\":0,\"bitrate\":%d,\"videoEncType\":1,\"frameRate\":25,\"picQuality\":2,"
                + "\"IFrameInterval\":50,\"h264Profile\":2,\"inBit\":%d}}";
        // The camera's current encode reads as bitrate 3 and inBit 0.
        assertEquals("{\"iotid\":\"1\",\"channelName\":\"CH01\",\"mAliyunChannelEncodeBean\":{\"streamType\":0,\"AVType\":1"
                + String.format(s, 3, 0), json(ok(ENC, 20592, ipc, 1, 1, READ, null)));
        // The recorder's write is nested under CompressPara and reads back as bitrate 4 and inBit
        // 1.
        assertEquals(true, ok(ENC, 20594, nvr, 2, 0, write("{\"CompressPara\":{" + p + ",\"VideoBitrate\":4,\"InBit\":1}}"), null));
        assertEquals("{\"iotid\":\"2\",\"channelName\":\"CH02\",\"mAliyunChannelEncodeBean\":{\"streamType\":0,\"AVType\":1"
                + String.format(s, 4, 1), json(ok(ENC, 20593, nvr, 2, 0, READ, null)));
        // a rate with bit 31 set is the rate in kbps (0x80000C00: 3072)
        assertEquals(true, ok(ENC, 20594, ipc, 1, 1, write("{" + p + ",\"VideoBitrate\":2147486720}"), null));
        // The encode write also changes the channel list, where the rate shows as 3072Kbps.
        assertTrue(json(c().getChannelInfo(ipc, 1)).contains("\"mainRate\":\"3072Kbps\""));
    }

    @Test
    public void recordPlanWriteIsReadBack() throws Exception {
        long nvr = login(NVR_PORT, NVR_PASSWORD);
        JsonObject p = tree(ok("ChannelSet4DirectFragment", 20595, nvr, 1, 0, READ, null));
        // The record plan reads as recordTime 30, and recordSched is JSON text holding seven
        // entries.
        assertEquals(30, p.get("recordTime").getAsInt());
        assertEquals(7, new Gson().fromJson(p.get("recordSched").getAsString(), Object[].class).length);
        String plan = "{\"RecordTime\":60,\"PreRecordTime\":10,\"RecordMode\":1,\"RecordSched\":[]}";
        assertEquals(true, ok("ChannelVideoSet4DirectFragment", 20596, nvr, 1, 0, write(plan), null));
        // Written fields come back under lower-case names, and the schedule comes back as the
        // string "[]".
        assertEquals("{\"recordTime\":60,\"preRecordTime\":10,\"recordMode\":1,\"recordSched\":\"[]\"}",
                json(ok("ChannelVideoSet4DirectFragment", 20595, nvr, 1, 0, READ, null)));
    }

    @Test
    public void nvrChildDevices() throws Exception {
        long nvr = login(NVR_PORT, NVR_PASSWORD);
        // The bean is read with get like a JSON object; the child reports the camera's serial and
        // port 8001.
        NVRChildDeviceInfoBean b = (NVRChildDeviceInfoBean) ok("ChannelChildInfoNVR4DirectFragment", 20597, nvr, 1, 0, READ, null);
        assertEquals(IPC_SERIAL, b.get("SerialNo").getAsString());
        assertEquals(8001, b.get("Port").getAsInt());
    }

    @Test
    public void failuresReachTheScreens() throws Exception {
        long ipc = login(IPC_PORT, IPC_PASSWORD), nvr = login(NVR_PORT, NVR_PASSWORD);
        String rejected = "{\"Type\":1,\"Dev\":1,\"Ch\":1}"; // no Data: the device answers Result 1
        Object[][] cases = {
                // screen, what, handle, channel, time, request, arg1, arg2, result
                {"DeviceBaseInfoOption4DirectFragment", 20514, 999L, 0, 0, READ, 1, 4, null}, // unknown handle
                {"ChannelInfo4DirectFragment", 20513, nvr, 1, 0, null, 1, 23, null}, // no camera stream command
                {"ChannelChildInfoNVR4DirectFragment", 20597, ipc, 1, 0, READ, 1, 23, null}, // a camera has no children
                {"ChannelChildInfoNVR4DirectFragment", 20597, nvr, 1, 0, rejected, 1, -10, null},
                {ENC, 20584, ipc, 1, 1, rejected, 1, -10, null},
                {ENC, 20592, ipc, 1, 1, rejected, 1, -10, null},
                {ENC, 20594, nvr, 1, 0, rejected, 0, 0, false},
                {"ChannelSet4DirectFragment", 20595, nvr, 1, 0, rejected, 1, -10, null},
                {DISK, 20515, nvr, 0, 0, rejected, 0, 0, false},
                {DST, 20529, nvr, 0, 0, rejected, 0, 0, null},
        };
        // Each case sends no data, and the what label names the failing case. Reads fail with arg1
        // 1 and a code in arg2, while the two writes give arg1 0 with false and 20529 gives arg1 0
        // with null.
        for (Object[] k : cases) {
            Message m = run((String) k[0], (Integer) k[1], (Long) k[2], (Integer) k[3], (Integer) k[4], (String) k[5], null);
            String at = "what " + k[1];
            assertEquals(at, k[6], m.arg1);
            assertEquals(at, k[7], m.arg2);
            assertEquals(at, k[8], ((I8HReplayRequsetBean) m.obj).getResultData());
        }
    }
}
