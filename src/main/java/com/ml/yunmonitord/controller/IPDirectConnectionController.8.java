package com.ml.yunmonitord.controller;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.TimeSetBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {

    I8HAPI mI8HAPI;

    Gson mGson;

    /**
     * Reads NTP settings, zone capabilities and device time in that order, because the zone lookup
     * needs TimeZoneType from the first reply. Each request is independent, and a failed one only
     * leaves its fields unset. Returns null when id is 0 or no query produced a bean.
     */
    public TimeSetBean getTimeConfig4NVR(long id) {

        if (id == 0) {
            return null;
        }

        TimeSetBean mTimeSetBean = null;
        byte[] bytes = new byte[1024];
        int[] iOutLen = new int[2];
        try {
            JSONObject res = new JSONObject();
            // Reads send Type 0 with an empty Data object. The setters send Type 1 with filled
            // Data.
            res.put("Type", 0);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", new JSONObject());

            int res1 = mI8HAPI.TranData(id, "frmNetNtpPara", res.toString().getBytes(), bytes, iOutLen);

            Log.e("wy", "=getTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            int timeZoneType = 0;
            // Only a TranData return of 1 counts as a delivered reply. Success inside the reply is
            // then Result == 0.
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
                // The reply sits in a fixed 1024-byte buffer whose unused tail stays zero. Keeping
                // only the text between the first character and the last "}" drops that padding
                // before parsing. If the reply has no "}", lastIndexOf gives -1, substring throws,
                // and the catch below returns whatever bean was built so far.
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    mTimeSetBean = new TimeSetBean();
                    JSONObject Data = datas.getJSONObject("Data");

                    timeZoneType = Data.getInt("TimeZoneType");
                    mTimeSetBean.setTimeZone(timeZoneType);
                    mTimeSetBean.setEnableNTP(Data.getInt("EnableNTP"));
                    mTimeSetBean.setNTPServer(Data.getString("NTPServer"));
                    mTimeSetBean.setTimeInterval(Data.getInt("TimeInterval"));
                }
            }


            byte[] bytes1 = new byte[1024];
            int[] iOutLen1 = new int[2];
            JSONObject res2 = new JSONObject();
            res2.put("Type", 0);
            res2.put("Dev", 1);
            res2.put("Ch", 1);
            res2.put("Data", new JSONObject());

            int res11 = mI8HAPI.TranData(id, "frmGetTimeZoneCap", res2.toString().getBytes(), bytes1, iOutLen1);

            Log.e("wy", "=getTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes1));

            // Stays empty if the capability query fails or no entry matches, and then the time
            // string gets no zone suffix.
            String timeDuration = "";
            if (res11 == 1) {
                String str = new String(bytes1, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    // Creates the bean even if the NTP query failed, so the zone and time can
                    // still be filled in.
                    if (mTimeSetBean == null) {
                        mTimeSetBean = new TimeSetBean();
                    }
                    JSONObject Data = datas.getJSONObject("Data");

                    JSONArray timeZone = Data.getJSONArray("TimeZone");
                    for (int i = 0; i < timeZone.length(); i++) {
                        JSONObject item_time = timeZone.getJSONObject(i);
                        int timeZoneType1 = item_time.getInt("TimeZoneType");
                        // timeZoneType comes from the NTP reply. If that query failed it is still
                        // 0, and the entry with type 0 is used.
                        if (timeZoneType1 == timeZoneType) {
                            timeDuration = item_time.getString("TimeZoneDescribe");
                            break;
                        }
                    }
                }
            }
            byte[] bytes0 = new byte[1024];
            int[] iOutLen0 = new int[2];
            JSONObject res10 = new JSONObject();
            res10.put("Type", 0);
            res10.put("Dev", 1);
            res10.put("Ch", 1);
            res10.put("Data", new JSONObject());

            int res100 = mI8HAPI.TranData(id, "frmDeviceTimeCtrl", res10.toString().getBytes(), bytes0, iOutLen0);

            Log.e("wy", "=getTimeConfig=bytes10==" + mI8HAPI.GetLastError() + "=======" + new String(bytes0));
            if (res100 == 1) {
                String str = new String(bytes0, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    JSONObject Data = datas.getJSONObject("Data");

                    JSONArray Time = Data.getJSONArray("Time");
                    // org.json stores small integers as Integer, so the cast unboxes. Any other
                    // numeric type in the reply throws ClassCastException, which the catch below
                    // handles.
                    int year = (int) Time.get(0);
                    int month = (int) Time.get(1);
                    int day = (int) Time.get(2);
                    int hour = (int) Time.get(3);
                    int minute = (int) Time.get(4);
                    int second = (int) Time.get(5);


                    // Zero-pads each field to two digits and appends the zone description with
                    // "(UTC" and ")" removed. For example, month 3, day 7 and 9:05:00 give
                    // "-03-07T09:05:00". A description of the form "(UTC+08:00)" adds "+08:00".
                    mTimeSetBean.setTime(year + "-"
                            + (month < 10 ? "0" + month : "" + month) + "-"
                            + (day < 10 ? "0" + day : "" + day) + "T"
                            + (hour < 10 ? "0" + hour : "" + hour) + ":"
                            + (minute < 10 ? "0" + minute : "" + minute) + ":"
                            + (second < 10 ? "0" + second : "" + second) + timeDuration.replace("(UTC", "").replace(")", ""));
                }
            }
            Log.e("wy", "=gettimeconfignvr=mTimeSetBean==" + mGson.toJson(mTimeSetBean));
            return mTimeSetBean;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
            return mTimeSetBean;
        }
    }

    /**
     * Writes the NTP and zone settings first, then the device clock. Returns false without calling
     * the SDK when id is 0 or the bean is null.
     */
    public boolean setTimeConfig4NVR(long id, TimeSetBean mTimeSetBean) {
        if (id == 0) {
            return false;
        }

        if (mTimeSetBean == null) {
            return false;
        }

        // The NTP reply sets ok to true or false, but the time reply can only raise it to true. So
        // the result is true if the time write succeeded, and otherwise it is the outcome of the
        // NTP write.
        boolean ok = false;
        byte[] bytes = new byte[1024];
        int[] iOutLen = new int[2];
        try {
            JSONObject res = new JSONObject();

            JSONObject Data = new JSONObject();
            Data.put("EnableNTP", mTimeSetBean.getEnableNTP());
            Data.put("NTPServer", mTimeSetBean.getNTPServer());
            Data.put("TimeInterval", mTimeSetBean.getTimeInterval());
            // The bean's timeZone field carries the device TimeZoneType index read in
            // getTimeConfig4NVR.
            Data.put("TimeZoneType", mTimeSetBean.getTimeZone());

            res.put("Type", 1);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", Data);
            Log.e("wy", "=setTimeConfig4NVR=bytes==" + res.toString());
            int res1 = mI8HAPI.TranData(id, "frmNetNtpPara", res.toString().getBytes(), bytes, iOutLen);
            Log.e("wy", "=setTimeConfig4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    ok = true;
                } else {
                    ok = false;
                }
            }


            byte[] bytes1 = new byte[1024];
            int[] iOutLen1 = new int[2];
            JSONObject res2 = new JSONObject();

            String time = mTimeSetBean.getTime();
            // Expects the layout that getTimeConfig4NVR writes, "yyyy-MM-ddTHH:mm:ss": characters
            // 0-9 are the date and 11-18 are the clock. A shorter string throws here, so the time
            // request is skipped and ok keeps the NTP result.
            String str1 = time.substring(0, 10);
            String str2 = time.substring(11, 19);

            String[] split1 = str1.split("-");
            String[] split2 = str2.split(":");

            String year = "0";
            String month = "0";
            String day = "0";
            String hour = "0";
            String minute = "0";
            String second = "0";

            if (split1.length > 0) {
                year = split1[0];
            }

            if (split1.length > 1) {
                month = split1[1].startsWith("0") ? split1[1].replace("0", "") : split1[1];
            }

            if (split1.length > 2) {
                day = split1[2].startsWith("0") ? split1[2].replace("0", "") : split1[2];
            }

            if (split2.length > 0) {
                // Only a leading "0" triggers the strip. "09" becomes "9", and "00" becomes "",
                // which is then reset to "0".
                hour = split2[0].startsWith("0") ? split2[0].replace("0", "") : split2[0];
                if (TextUtils.isEmpty(hour)) {
                    hour = "0";
                }
            }

            if (split2.length > 1) {
                minute = split2[1].startsWith("0") ? split2[1].replace("0", "") : split2[1];
                if (TextUtils.isEmpty(minute)) {
                    minute = "0";
                }
            }

            if (split2.length > 2) {
                second = split2[2].startsWith("0") ? split2[2].replace("0", "") : split2[2];
                if (TextUtils.isEmpty(second)) {
                    second = "0";
                }
            }

            JSONObject _data = new JSONObject();
            JSONArray array = new JSONArray();

            // Integer.valueOf throws NumberFormatException on a non-numeric field, which skips the
            // time write.
            array.put(Integer.valueOf(year));
            array.put(Integer.valueOf(month));
            array.put(Integer.valueOf(day));
            array.put(Integer.valueOf(hour));
            array.put(Integer.valueOf(minute));
            array.put(Integer.valueOf(second));

            _data.put("Time", array);

            res2.put("Type", 1);
            res2.put("Dev", 1);
            res2.put("Ch", 1);
            res2.put("Data", _data);
            Log.e("wy", "=setTimeConfig=bytes10==" + res2.toString());
            int res100 = mI8HAPI.TranData(id, "frmDeviceTimeCtrl", res2.toString().getBytes(), bytes1, iOutLen1);

            Log.e("wy", "=setTimeConfig=bytes10==" + mI8HAPI.GetLastError() + "=======" + new String(bytes1));
            if (res100 == 1) {
                String str = new String(bytes1, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    ok = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
        }
        return ok;
    }

    /**
     * Reads DST settings through frmDstPara, where start and stop points arrive as preformatted
     * strings. Returns null when id is 0, on a failed reply, or when an exception occurs before
     * the bean is created.
     */
    public DaylightSavingTimeBean getDstConfig(long id) {
        if (id == 0) {
            return null;
        }

        DaylightSavingTimeBean mTimeSetBean = null;
        byte[] bytes = new byte[1024];
        int[] iOutLen = new int[2];
        try {
            JSONObject res = new JSONObject();
            res.put("Type", 0);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", new JSONObject());

            int res1 = mI8HAPI.TranData(id, "frmDstPara", res.toString().getBytes(), bytes, iOutLen);

            Log.e("wy", "=getDstConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    mTimeSetBean = new DaylightSavingTimeBean();
                    JSONObject Data = datas.getJSONObject("Data");

                    mTimeSetBean.setEnable(Data.getInt("Enable"));
                    // The device value is 60 times the bean value, and the setter multiplies back.
                    // For example, 3600 reads as 60. Integer division truncates, so 90 reads as 1
                    // and is written back as 60.
                    mTimeSetBean.setOffset(Data.getInt("Offset") / 60);
                    mTimeSetBean.setType(Data.getInt("Type"));

                    DaylightSavingTimeBean.DayBean dayBeanStart = new DaylightSavingTimeBean.DayBean();
                    dayBeanStart.setMonthWeekDay(Data.getJSONObject("StartDay").getString("MonthWeekDay"));
                    dayBeanStart.setTime(Data.getJSONObject("StartDay").getString("Time"));

                    DaylightSavingTimeBean.DayBean dayBeanStop = new DaylightSavingTimeBean.DayBean();
                    dayBeanStop.setMonthWeekDay(Data.getJSONObject("StopDay").getString("MonthWeekDay"));
                    dayBeanStop.setTime(Data.getJSONObject("StopDay").getString("Time"));
                    mTimeSetBean.setStartDay(dayBeanStart);
                    mTimeSetBean.setStopDay(dayBeanStop);


                    // Called only after both DayBeans are attached, so they work on the raw
                    // strings just set.
                    mTimeSetBean.getStartDay().parseMonthWeekDay();
                    mTimeSetBean.getStartDay().parseTime();

                    mTimeSetBean.getStopDay().parseMonthWeekDay();
                    mTimeSetBean.getStopDay().parseTime();
                }
            }
            Log.e("wy", "=getDstConfig=mTimeSetBean==" + mGson.toJson(mTimeSetBean));
            return mTimeSetBean;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
            return mTimeSetBean;
        }
    }

    /**
     * Writes DST through frmDstPara. Returns false when id is 0 or the bean is null, and otherwise
     * true only on a reply with Result 0.
     */
    public boolean setDstConfig(long id, DaylightSavingTimeBean mTimeSetBean) {
        if (id == 0) {
            return false;
        }

        if (mTimeSetBean == null) {
            return false;
        }

        boolean ok = false;
        byte[] bytes = new byte[1024];
        int[] iOutLen = new int[2];
        try {
            JSONObject res = new JSONObject();
            JSONObject Data = new JSONObject();
            JSONObject StartDay = new JSONObject();
            JSONObject StopDay = new JSONObject();

            StartDay.put("MonthWeekDay", mTimeSetBean.getStartDay().getMonthWeekDay());
            StartDay.put("Time", mTimeSetBean.getStartDay().getTime());

            StopDay.put("MonthWeekDay", mTimeSetBean.getStopDay().getMonthWeekDay());
            StopDay.put("Time", mTimeSetBean.getStopDay().getTime());

            Data.put("Enable", mTimeSetBean.getEnable());
            // Reverses the division in getDstConfig. For example, 60 is sent as 3600.
            Data.put("Offset", mTimeSetBean.getOffset() * 60);
            Data.put("Type", mTimeSetBean.getType());
            Data.put("StartDay", StartDay);
            Data.put("StopDay", StopDay);

            res.put("Type", 1);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", Data);
            Log.e("wy", "=setDstConfig===" + res.toString());
            int res1 = mI8HAPI.TranData(id, "frmDstPara", res.toString().getBytes(), bytes, iOutLen);
            Log.e("wy", "=setDstConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    ok = true;
                } else {
                    ok = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
        }
        return ok;
    }

    /**
     * NVR variant using frmDDSTPara. Its begin and end points arrive as separate numeric fields
     * and are rebuilt into the string form that getDstConfig receives, so both paths feed the same
     * DayBean parsing.
     */
    public DaylightSavingTimeBean getDstConfig4NVR(long id) {
        if (id == 0) {
            return null;
        }

        DaylightSavingTimeBean mTimeSetBean = null;
        byte[] bytes = new byte[1024];
        int[] iOutLen = new int[2];
        try {
            JSONObject res = new JSONObject();
            res.put("Type", 0);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", new JSONObject());

            int res1 = mI8HAPI.TranData(id, "frmDDSTPara", res.toString().getBytes(), bytes, iOutLen);

            Log.e("wy", "=getDstConfig4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    mTimeSetBean = new DaylightSavingTimeBean();
                    JSONObject Data = datas.getJSONObject("Data");

                    mTimeSetBean.setEnable(Data.getInt("EnableDST"));
                    // Unlike frmDstPara, the NVR bias is stored as received, with no division by
                    // 60.
                    mTimeSetBean.setOffset(Data.getInt("DSTBias"));
                    mTimeSetBean.setType(Data.getInt("DSTMode"));

                    DaylightSavingTimeBean.DayBean dayBeanStart = new DaylightSavingTimeBean.DayBean();
                    // Any missing key throws JSONException, and the catch then returns the bean
                    // with only enable, offset and type set.
                    JSONObject BeginPoint = Data.getJSONObject("BeginPoint");
                    int mon_start = BeginPoint.getInt("Month");
                    int week_start = BeginPoint.getInt("WeekNo");
                    int weekDate_start = BeginPoint.getInt("WeekDate");
                    int hour_start = BeginPoint.getInt("Hour");
                    int min_start = BeginPoint.getInt("Min");
                    String mon_start_str = mon_start < 10 ? "0" + mon_start : "" + mon_start;
                    String week_start_str = week_start < 10 ? "0" + week_start : "" + week_start;
                    String weekDate_start_str = weekDate_start < 10 ? "0" + weekDate_start : "" + weekDate_start;
                    String hour_start_str = hour_start < 10 ? "0" + hour_start : "" + hour_start;
                    String min_start_str = min_start < 10 ? "0" + min_start : "" + min_start;
                    // Builds a six-digit "MMWWDD" string from month, week number and weekday, each
                    // zero-padded to two digits. For example, 3, 2, 0 gives "030200".
                    dayBeanStart.setMonthWeekDay(mon_start_str + week_start_str + weekDate_start_str);
                    // Seconds are always "00". For example, hour 2 and minute 30 give "023000".
                    dayBeanStart.setTime(hour_start_str + min_start_str + "00");

                    DaylightSavingTimeBean.DayBean dayBeanStop = new DaylightSavingTimeBean.DayBean();
                    JSONObject EndPoint = Data.getJSONObject("EndPoint");
                    int mon_stop = EndPoint.getInt("Month");
                    int week_stop = EndPoint.getInt("WeekNo");
                    int weekDate_stop = EndPoint.getInt("WeekDate");
                    int hour_stop = EndPoint.getInt("Hour");
                    int min_stop = EndPoint.getInt("Min");

                    String mon_stop_str = mon_stop < 10 ? "0" + mon_stop : "" + mon_stop;
                    String week_stop_str = week_stop < 10 ? "0" + week_stop : "" + week_stop;
                    String weekDate_stop_str = weekDate_stop < 10 ? "0" + weekDate_stop : "" + weekDate_stop;
                    String hour_stop_str = hour_stop < 10 ? "0" + hour_stop : "" + hour_stop;
                    String min_stop_str = min_stop < 10 ? "0" + min_stop : "" + min_stop;


                    dayBeanStop.setMonthWeekDay(mon_stop_str + week_stop_str + weekDate_stop_str);
                    dayBeanStop.setTime(hour_stop_str + min_stop_str + "00");

                    mTimeSetBean.setStartDay(dayBeanStart);
                    mTimeSetBean.setStopDay(dayBeanStop);

                    // The parse calls go through the getters, so they must stay after setStartDay
                    // and setStopDay.
                    mTimeSetBean.getStartDay().parseMonthWeekDay();
                    mTimeSetBean.getStartDay().parseTime();

                    mTimeSetBean.getStopDay().parseMonthWeekDay();
                    mTimeSetBean.getStopDay().parseTime();
                }
            }
            Log.e("wy", "=getDstConfig4NVR===" + mGson.toJson(mTimeSetBean));
            return mTimeSetBean;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
            return mTimeSetBean;
        }
    }

}
