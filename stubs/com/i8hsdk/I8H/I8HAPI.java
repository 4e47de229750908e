/*
 * STAND-IN for the native I8H device SDK and for the recorders (NVR) and cameras (IPC) behind it,
 * which cannot be had here. It runs in-process and simulates the devices described in a JSON data
 * file (system property "i8h.devices", default stubs/i8h-devices.json): their addresses and
 * credentials, login replies, discovery records, recordings and the Data each TranData command
 * holds. Every answer is computed from that data and from the calls made. No video, audio or
 * network traffic is produced.
 */
package com.i8hsdk.I8H;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class I8HAPI {

    private static final String DATA_PROPERTY = "i8h.devices";

    static final int ERR_HANDLE = 4;
    static final int ERR_CONNECT = 7;
    static final int ERR_PASSWORD = 9;
    static final int ERR_BUFFER = 17;
    static final int ERR_NOT_SUPPORTED = 23;
    static final int ERR_PARAMETER = 24;

    private static final String LOGIN = "login";
    private static final String REAL_PLAY = "realPlay";
    private static final String PLAYBACK = "playback";
    private static final String TALK = "talk";

    private static File dataFile;
    private static List<JsonObject> devices;
    /** handle -> {kind, device} */
    private static final Map<Long, Object[]> handles = new HashMap<>();
    private static long nextHandle = 1000;
    private static int lastError;
    private static Object exceptionCallBack;

    public I8HAPI() {
    }

    public static synchronized int Initv2(String initJson) {
        try {
            JsonParser.parseString(initJson).getAsJsonObject();
            devices();
            return 1;
        } catch (RuntimeException e) {
            lastError = ERR_PARAMETER;
            return 0;
        }
    }

    public static synchronized void SetExceptionCB(Object callBack) {
        exceptionCallBack = callBack;
    }

    public static synchronized int GetLastError() {
        return lastError;
    }

    public static synchronized long Login(String ip, int port, String userName, String password, byte[] info) {
        for (JsonObject device : devices()) {
            if (device.get("ip").getAsString().equals(ip) && device.get("port").getAsInt() == port) {
                if (!device.get("userName").getAsString().equals(userName)
                        || !device.get("password").getAsString().equals(password)) {
                    lastError = ERR_PASSWORD;
                    return 0;
                }
                if (!write(device.get("login").toString(), info, null)) {
                    return 0;
                }
                return newHandle(LOGIN, device);
            }
        }
        lastError = ERR_CONNECT;
        return 0;
    }

    public static synchronized int Logout(long handle) {
        return close(handle, LOGIN);
    }

    public static synchronized int StartDiscovery(String ifName, Object userData) {
        for (JsonObject device : devices()) {
            try {
                userData.getClass().getMethod("DiscoveryCB", String.class, Object.class)
                        .invoke(userData, device.get("discovery").toString(), userData);
            } catch (ReflectiveOperationException e) {
                lastError = ERR_PARAMETER;
                return 0;
            }
        }
        return 1;
    }

    public static synchronized int StopDiscovery() {
        return 1;
    }

    public static synchronized int PTZControl(long userId, int channel, int command, int stop, int speed) {
        return device(userId, LOGIN) == null ? 0 : 1;
    }

    /**
     * A request with "Type":1 stores its Data object under the command and answers it back; any
     * other request answers what the command holds. frmVideoRecordsQuery answers from the device's recordings.
     */
    public static synchronized int TranData(long handle, String command, byte[] request, byte[] reply, int[] replyLength) {
        JsonObject device = device(handle, LOGIN);
        if (device == null) {
            return 0;
        }
        JsonObject data = device.getAsJsonObject("tranData");
        JsonObject answer = new JsonObject();
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            lastError = ERR_PARAMETER;
            return 0;
        }
        if ("frmVideoRecordsQuery".equals(command)) {
            answer.addProperty("Result", 0);
            answer.add("Data", recordsQuery(device, req.getAsJsonObject("Data")));
        } else if (!data.has(command)) {
            lastError = ERR_NOT_SUPPORTED;
            return 0;
        } else if (req.has("Type") && req.get("Type").getAsInt() == 1) {
            JsonElement value = req.get("Data");
            boolean valid = value != null && value.isJsonObject();
            answer.addProperty("Result", valid ? 0 : 1);
            if (valid) {
                data.add(command, value);
                answer.add("Data", value);
            }
        } else {
            answer.addProperty("Result", 0);
            answer.add("Data", data.get(command));
        }
        return write(answer.toString(), reply, replyLength) ? 1 : 0;
    }

    /**
     * Answers the recordings that lie inside the request's StartTime to StopTime.
     */
    public static synchronized int FindFilev2(long handle, String request, byte[] reply) {
        JsonObject device = device(handle, LOGIN);
        if (device == null) {
            return 0;
        }
        JsonObject req = JsonParser.parseString(request).getAsJsonObject();
        long from = seconds(req.getAsJsonObject("StartTime"));
        long to = seconds(req.getAsJsonObject("StopTime"));
        JsonArray found = new JsonArray();
        for (JsonElement recording : device.getAsJsonArray("recordings")) {
            JsonObject r = recording.getAsJsonObject();
            if (seconds(r.get("StartTime").getAsString()) >= from && seconds(r.get("StopTime").getAsString()) <= to) {
                found.add(r);
            }
        }
        return write(found.toString(), reply, null) ? 1 : 0;
    }

    /**
     * Puts the number of recordings that start in the month into out[0].
     */
    public static synchronized int FindFile4Monthly(long handle, int channel, int year, int month, int days, int[] out) {
        JsonObject device = device(handle, LOGIN);
        if (device == null) {
            return 0;
        }
        String prefix = String.format(Locale.US, "%04d%02d", year, month);
        int count = 0;
        for (JsonElement recording : device.getAsJsonArray("recordings")) {
            if (recording.getAsJsonObject().get("StartTime").getAsString().startsWith(prefix)) {
                count++;
            }
        }
        out[0] = count;
        return 1;
    }

    public static synchronized int CaptureJPEGPicture(long handle, int channel, byte[] jpeg, int[] length) {
        JsonObject device = device(handle, LOGIN);
        if (device == null) {
            return 0;
        }
        try {
            byte[] picture = Files.readAllBytes(new File(dataFile.getParentFile(), device.get("snapshot").getAsString()).toPath());
            if (picture.length > jpeg.length) {
                lastError = ERR_BUFFER;
                return 0;
            }
            System.arraycopy(picture, 0, jpeg, 0, picture.length);
            length[0] = picture.length;
            return 1;
        } catch (IOException e) {
            lastError = ERR_NOT_SUPPORTED;
            return 0;
        }
    }

    public long RealPlay(long userHandle, String ip, String port, String channelJson, Object callBack) {
        return open(userHandle, REAL_PLAY);
    }

    public int StopRealPlay(long realHandle) {
        return close(realHandle, REAL_PLAY);
    }

    public static long PlayBackByTimev2(long userHandle, String request, Object callBack) {
        return open(userHandle, PLAYBACK);
    }

    public static synchronized int PlayBackControl(long playHandle, int code, String json) {
        return device(playHandle, PLAYBACK) == null ? 0 : 1;
    }

    public static int StopPlayBack(long playHandle) {
        return close(playHandle, PLAYBACK);
    }

    public static long StartVoiceCom(long userId, int channel, int audioType, Object callBack) {
        return open(userId, TALK);
    }

    public static int StopVoiceCom(long voiceHandle) {
        return close(voiceHandle, TALK);
    }

    private static synchronized long open(long loginHandle, String kind) {
        JsonObject device = device(loginHandle, LOGIN);
        return device == null ? 0 : newHandle(kind, device);
    }

    private static synchronized int close(long handle, String kind) {
        if (device(handle, kind) == null) {
            return 0;
        }
        handles.remove(handle);
        return 1;
    }

    private static long newHandle(String kind, JsonObject device) {
        long handle = nextHandle++;
        handles.put(handle, new Object[]{kind, device});
        return handle;
    }

    private static JsonObject device(long handle, String kind) {
        Object[] entry = handles.get(handle);
        if (entry == null || !entry[0].equals(kind)) {
            lastError = ERR_HANDLE;
            return null;
        }
        return (JsonObject) entry[1];
    }

    /**
     * Writes text as UTF-8 from byte 0 and zeroes the rest; fails when it does not fit.
     */
    private static boolean write(String text, byte[] out, int[] length) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > out.length) {
            lastError = ERR_BUFFER;
            return false;
        }
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        Arrays.fill(out, bytes.length, out.length, (byte) 0);
        if (length != null) {
            length[0] = bytes.length;
        }
        return true;
    }

    private static JsonObject recordsQuery(JsonObject device, JsonObject query) {
        long from = seconds(query.get("DeviceLocalDateTimeStart").getAsString());
        long to = seconds(query.get("DeviceLocalDateTimeStop").getAsString());
        JsonArray records = new JsonArray();
        for (JsonElement recording : device.getAsJsonArray("recordings")) {
            long start = seconds(recording.getAsJsonObject().get("StartTime").getAsString());
            long stop = seconds(recording.getAsJsonObject().get("StopTime").getAsString());
            if (start >= from && stop <= to) {
                JsonArray record = new JsonArray();
                record.add(query.get("QueryType"));
                record.add(start);
                record.add(stop);
                records.add(record);
            }
        }
        JsonObject result = new JsonObject();
        result.add("Records", records);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject data = new JsonObject();
        data.add("SearchResults", results);
        return data;
    }

    private static long seconds(String yyyyMMddHHmmss) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(yyyyMMddHHmmss).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(yyyyMMddHHmmss, e);
        }
    }

    private static long seconds(JsonObject time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.get("Year").getAsInt(), time.get("Month").getAsInt() - 1, time.get("Day").getAsInt(),
                time.get("Hour").getAsInt(), time.get("Minute").getAsInt(), time.get("Second").getAsInt());
        return calendar.getTimeInMillis() / 1000;
    }

    private static List<JsonObject> devices() {
        if (devices == null) {
            dataFile = new File(System.getProperty(DATA_PROPERTY, "stubs/i8h-devices.json"));
            try {
                JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("devices");
                devices = new ArrayList<>();
                for (JsonElement device : array) {
                    devices.add(device.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + dataFile, e);
            }
        }
        return devices;
    }
}
