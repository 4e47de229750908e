package com.ml.yunmonitord.controller;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps I8HAPI playback control and per-channel device configuration, exchanging JSON strings with
 * the SDK. Most calls treat an SDK return of 1 as success.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {
    I8HAPI mI8HAPI;
    Map<String, I8HDeviceInfo> map;
    Gson mGson;


    /**
     * Returns true only when the SDK reports 1. Any other value, including an unknown handle,
     * gives false.
     */
    public boolean stopReplay(long mlHandle) {
        int result = mI8HAPI.StopPlayBack(mlHandle);
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * startTime is in seconds. A zero mlID returns 0 without calling the SDK, and 0 is also what
     * callers see as the no-handle value.
     */
    public long startReplay4IPC(long mlID, long startTime, final int tag, int mode, int tag2, int connType, String user_name, String password, Fragment context) {

        if (mlID == 0) {
            return 0;
        }


        JSONObject jsonObject = new JSONObject();
        JSONObject begintime = new JSONObject();
        JSONObject endtime = new JSONObject();
        // Converted to milliseconds before formatting, so a start of 1,000 s becomes 1,000,000 ms.
        startTime = startTime * 1000;
        try {
            String btime = TimeUtils.millisecondToTimev2(startTime);
            // The split relies on the formatter producing six dash-separated fields, year through
            // second. The code reads them by index 0 to 5.
            String[] bsplit = btime.split("-");


            // The device expects UTC times; the stop time is the end of the start day
            long timeZone = TimeZone.getDefault().getRawOffset();
            Log.e("wy", "=====timezone===" + timeZone + "=======" + (startTime - timeZone));
            btime = TimeUtils.millisecondToTimev2(startTime - timeZone);
            // This must run before bsplit is reassigned on the next line. It takes the local date
            // fields and appends "235959", so the stop time is 23:59:59 of the local start day,
            // shifted to UTC like the start. dateToMillisecondv2's result is treated as seconds
            // here.
            String etime = TimeUtils.millisecondToTimev2(TimeUtils.dateToMillisecondv2(bsplit[0]+bsplit[1]+bsplit[2]+"235959") * 1000L - timeZone);
            // From here on, bsplit holds the shifted start time, not the local one.
            bsplit = btime.split("-");
            String[] split = etime.split("-");
            Log.e("wy", "=====etime===" + etime);

            // Each field defaults to "0" when the formatted string has fewer parts.
            String beginYear = "0";
            String beginMonth = "0";
            String beginDay = "0";
            String beginHour = "0";
            String beginMinute = "0";
            String beginSecond = "0";
            String endYear = "0";
            String endMonth = "0";
            String endDay = "0";
            String endHour = "0";
            String endMinute = "0";
            String endSecond = "0";

            if (bsplit.length > 0) {
                beginYear = bsplit[0];
            }
            if (bsplit.length > 1) {
                // A leading zero is stripped by removing every "0", which for two-digit fields
                // gives "08" -> "8". Month and day never read "00", so they get no empty check.
                if (bsplit[1].startsWith("0")) {
                    beginMonth = bsplit[1].replace("0", "");
                } else {
                    beginMonth = bsplit[1];
                }
            }
            if (bsplit.length > 2) {
                if (bsplit[2].startsWith("0")) {
                    beginDay = bsplit[2].replace("0", "");
                } else {
                    beginDay = bsplit[2];
                }
            }
            if (bsplit.length > 3) {
                if (bsplit[3].startsWith("0")) {
                    beginHour = bsplit[3].replace("0", "");
                } else {
                    beginHour = bsplit[3];
                }
                // An hour of "00" becomes empty after the strip and is reset to "0" here. Minutes
                // and seconds are handled the same way.
                if (TextUtils.isEmpty(beginHour)) {
                    beginHour = "0";
                }
            }
            if (bsplit.length > 4) {
                if (bsplit[4].startsWith("0")) {
                    beginMinute = bsplit[4].replace("0", "");
                } else {
                    beginMinute = bsplit[4];
                }
                if (TextUtils.isEmpty(beginMinute)) {
                    beginMinute = "0";
                }
            }
            if (bsplit.length > 5) {
                if (bsplit[5].startsWith("0")) {
                    beginSecond = bsplit[5].replace("0", "");
                } else {
                    beginSecond = bsplit[5];
                }
                if (TextUtils.isEmpty(beginSecond)) {
                    beginSecond = "0";
                }
            }


            if (split.length > 0) {
                endYear = split[0];
            }
            if (split.length > 1) {
                if (split[1].startsWith("0")) {
                    endMonth = split[1].replace("0", "");
                } else {
                    endMonth = split[1];
                }
            }
            if (split.length > 2) {
                if (split[2].startsWith("0")) {
                    endDay = split[2].replace("0", "");
                } else {
                    endDay = split[2];
                }
            }
            if (split.length > 3) {
                if (split[3].startsWith("0")) {
                    endHour = split[3].replace("0", "");
                } else {
                    endHour = split[3];
                }
                if (TextUtils.isEmpty(endHour)) {
                    endHour = "0";
                }
            }
            if (split.length > 4) {
                if (split[4].startsWith("0")) {
                    endMinute = split[4].replace("0", "");
                } else {
                    endMinute = split[4];
                }
                if (TextUtils.isEmpty(endMinute)) {
                    endMinute = "0";
                }
            }
            if (split.length > 5) {
                if (split[5].startsWith("0")) {
                    endSecond = split[5].replace("0", "");
                } else {
                    endSecond = split[5];
                }
                if (TextUtils.isEmpty(endSecond)) {
                    endSecond = "0";
                }
            }

            begintime.put("Year", Integer.valueOf(beginYear));
            begintime.put("Month", Integer.valueOf(beginMonth));
            begintime.put("Day", Integer.valueOf(beginDay));
            begintime.put("Hour", Integer.valueOf(beginHour));
            begintime.put("Minute", Integer.valueOf(beginMinute));
            begintime.put("Second", Integer.valueOf(beginSecond));
            // Both times are sent already shifted to UTC, so ZoneTime is 0.
            begintime.put("ZoneTime", 0);


            endtime.put("Year", Integer.valueOf(endYear));
            endtime.put("Month", Integer.valueOf(endMonth));
            endtime.put("Day", Integer.valueOf(endDay));
            endtime.put("Hour", Integer.valueOf(endHour));
            endtime.put("Minute", Integer.valueOf(endMinute));
            endtime.put("Second", Integer.valueOf(endSecond));
            endtime.put("ZoneTime", 0);

            jsonObject.put("Channel", tag);
            jsonObject.put("StreamType", mode);
            jsonObject.put("LinkMode", 0);
            jsonObject.put("IsAnd", connType);
            jsonObject.put("FileType", tag2);
            jsonObject.put("Username", user_name);
            jsonObject.put("Password", password);
            jsonObject.put("SelfClean", 1);
            jsonObject.put("StartTime", begintime);
            jsonObject.put("StopTime", endtime);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Log the request without the password
        try {
            // Parse a copy so that removing Password from it leaves jsonObject, which is sent
            // below, unchanged.
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("Password");
            Log.e("wy", "startReplay4IPC stat:" + logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned handle is what stopReplay, setSpeed, setVoice and setPause expect.
        long mlHandle = mI8HAPI.PlayBackByTimev2(mlID, jsonObject.toString(), context);
        Log.e("wy", "startReplay4IPC" + mI8HAPI.GetLastError() + "======" + mlHandle);
        return mlHandle;
    }

    public boolean setSpeed(long mlHandle, int speed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The control code is fixed here. The payload is a single object holding Speed.
        int result = mI8HAPI.PlayBackControl(mlHandle, 5, jsonObject.toString());
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The control code comes from the caller. Unlike setSpeed, the payload is a JSON array with
     * one channel entry.
     */
    public boolean setVoice(long mlHandle, int flag, int tag, int mode, int audioFlag) {

        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("Channel", tag);
            jsonObject1.put("StreamType", mode);
            jsonObject1.put("AudioFlag", audioFlag);
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int result = mI8HAPI.PlayBackControl(mlHandle, flag, jsonArray.toString());
        Log.e("wy", "setVoice" + mI8HAPI.GetLastError() + "=======" + result + "======" + jsonArray.toString());
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setPause(long mlHandle, int flag) {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty object "{}" as the payload.
        int result = mI8HAPI.PlayBackControl(mlHandle, flag, jsonObject.toString());
        Log.e("wy", "setPause=========" + mI8HAPI.GetLastError() + "=====" + result);

        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean screenShot(File file, long handle, int flag) {
        // The SDK writes into a fixed 1 MiB buffer, and imageSize[0] receives the actual byte
        // count.
        byte[] imageData = new byte[1024 * 1024];
        int[] imageSize = new int[2];
        int result = mI8HAPI.CaptureJPEGPicture(handle, flag, imageData, imageSize);
        if (result == 1) {
            // Only the reported bytes are written, so the unused tail of the buffer never reaches
            // the file.
            byte[] copyOfRange = Arrays.copyOfRange(imageData, 0, imageSize[0]);
            Log.e("wy", "click JPEG ssssss==" + imageSize[0]);
            // A write error is only logged. The method still returns true because the capture
            // succeeded.
            try {
                FileOutputStream os = new FileOutputStream(file);
                os.write(copyOfRange, 0, copyOfRange.length);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("wy", "click JPEG failed==" + mI8HAPI.GetLastError());
            return false;
        }
        return true;
    }

    /**
     * Returns an empty list for a zero handle, an SDK failure, a non-zero Result or a parse error.
     * An entry is added once per matching list item, so duplicates are possible.
     */
    public List<String> getSmartAbility(long handle, int ch) {
        List<String> list = new ArrayList<>();
        if (handle == 0L) {
            return list;
        }
        // The reply must fit in 1,024 bytes.
        byte[] bytes = new byte[1024];
        int[] ints = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", ch);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getSmartAbility===jsonObject===" + jsonObject.toString());
            int result = mI8HAPI.TranData(handle, "frmGetSmartAbility", jsonObject.toString().getBytes(), bytes, ints);
            Log.e("wy", "=getSmartAbility=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result == 1) {
                String temp = new String(bytes, "UTF-8");
                // Keeps the text between the first character and the last "}", then re-wraps it in
                // braces. This drops the unused bytes after the JSON, e.g. {"Result":0} followed
                // by zero bytes gives {"Result":0}. If the reply has no "}", this throws and is
                // caught below.
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                JSONObject jsonObject1 = new JSONObject(temp);
                // optInt yields 0 when Result is absent, so a reply without Result is read as
                // success.
                int resultTem = jsonObject1.optInt("Result");
                if (resultTem == 0) {
                    JSONArray array = jsonObject1.getJSONObject("Data").getJSONArray("List");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.has("EBike")) {
                            list.add("EBike");
                        }
                        if (object.has("DetectPerson")) {
                            list.add("DetectPerson");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null for a zero handle, an SDK failure or a parse error. The device's Result field
     * is not checked here and is left to the caller via the parsed object.
     */
    public EbikeParam getEbikeCfg(long handle, int ch) {
        if (handle == 0L) {
            return null;
        }
        EbikeParam ebikeParam = null;
        byte[] bytes = new byte[1024];
        int[] ints = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", ch);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getEbikeCfg===jsonObject===" + jsonObject.toString());
            int result = mI8HAPI.TranData(handle, "frmEBikeCfg", jsonObject.toString().getBytes(), bytes, ints);
            Log.e("wy", "=getEbikeCfg=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result == 1) {
                String temp = new String(bytes, "UTF-8");
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                ebikeParam = mGson.fromJson(temp, EbikeParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ebikeParam;
    }

    /**
     * Returns -1 for a zero handle, an SDK failure or a parse error. Otherwise it returns the
     * device's Result.
     */
    public int setEbikeCfg(long handle, int ch, EbikeParam.DataBean ebikeParam) {
        if (handle == 0L) {
            return -1;
        }
        int resultTem = -1;
        byte[] bytes = new byte[1024];
        int[] ints = new int[2];
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Data", ebikeParam);
            // Gson serializes the bean's fields as the Data object alongside Type, Dev and Ch.
            String json = mGson.toJson(map);
            Log.e("wy", "setEbikeCfg===jsonObject===" + json);
            int result = mI8HAPI.TranData(handle, "frmEBikeCfg", json.getBytes(), bytes, ints);
            Log.e("wy", "=setEbikeCfg=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result == 1) {
                String temp = new String(bytes, "UTF-8");
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                JSONObject jsonObject1 = new JSONObject(temp);
                // getInt throws when Result is missing, so that case also returns -1, unlike
                // getSmartAbility.
                resultTem = jsonObject1.getInt("Result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultTem;
    }

    /**
     * Returns null for a zero handle, an SDK failure or a parse error. linkType selects which link
     * record the device returns.
     */
    public PersonLinkBean getDetectLinkPara(long handle, int ch, int linkType) {
        if (handle == 0L) {
            return null;
        }
        PersonLinkBean personLinkBean = null;
        byte[] bytes = new byte[1024];
        int[] ints = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("DetectLinkType", linkType);
            jsonData.put("AlarmTimeType", 1);
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", ch);
            jsonObject.put("Data", jsonData);
            Log.e("wy", "getDetectLinkPara===jsonObject===" + jsonObject.toString());
            int result = mI8HAPI.TranData(handle, "frmDetectLinkPara", jsonObject.toString().getBytes(), bytes, ints);
            Log.e("wy", "=getDetectLinkPara=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result == 1) {
                String temp = new String(bytes, "UTF-8");
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                personLinkBean = mGson.fromJson(temp, PersonLinkBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personLinkBean;
    }

    /**
     * Same request and reply handling as setEbikeCfg, but sent to frmDetectLinkPara.
     */
    public int setEbikeLinkPara(long handle, int ch, PersonLinkBean.DataBean dataBean) {
        if (handle == 0L) {
            return -1;
        }
        int resultTem = -1;
        byte[] bytes = new byte[1024];
        int[] ints = new int[2];
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Data", dataBean);
            String json = mGson.toJson(map);
            Log.e("wy", "setEbikeLinkPara===jsonObject===" + json);
            int result = mI8HAPI.TranData(handle, "frmDetectLinkPara", json.getBytes(), bytes, ints);
            Log.e("wy", "=setEbikeLinkPara=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result == 1) {
                String temp = new String(bytes, "UTF-8");
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                JSONObject jsonObject1 = new JSONObject(temp);
                resultTem = jsonObject1.getInt("Result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultTem;
    }
}
