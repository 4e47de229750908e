package com.ml.yunmonitord.controller;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.TimeSetBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes device settings through I8HAPI.TranData. Each request is a JSON envelope with
 * Type, Dev, Ch and Data. Type 0 is used for every read here and 1 for every write. A call counts
 * as successful only when TranData returns 1 and the reply's Result is 0.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {
    Gson mGson;
    I8HAPI mI8HAPI;

    /**
     * 获取网卡信息
     */
    public NetCardInfoBean getNetInfo4NVR(long handel, String index) {
        // A zero handle means there is no connection, so nothing is sent.
        if (handel == 0) {
            return null;
        }
        byte[] bytes = new byte[1024];
        int[] bytesLen = new int[2];

        JSONObject jsonObject = new JSONObject();
        NetCardInfoBean mNetCardInfoBean = null;
        try {
            JSONObject object = new JSONObject();
            object.put("NetworkCardIdx", index);
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", object);
            Log.e("wy", "getNetInfo4NVR===jsonObject===" + jsonObject.toString());
            // The reply is written into the fixed 1024-byte buffer. Anything longer cannot be
            // received here.
            boolean result = mI8HAPI.TranData(handel, "frmNetSetting_multi", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
            Log.e("wy", "=getNetInfo4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result) {
                String response = new String(bytes, "UTF-8");
                // This drops everything after the last '}', including the unused zero bytes at the
                // end of the buffer, and rebuilds the outer braces. If the reply has no '}',
                // lastIndexOf gives -1, substring throws, and the catch below returns null.
                String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                JSONObject object1 = new JSONObject(json);
                int status = object1.getInt("Result");
                if (status == 0) {
                    mNetCardInfoBean = new NetCardInfoBean();
                    JSONObject data = object1.getJSONObject("Data");
                    mNetCardInfoBean.setDefaultRoute(data.getString("DefaultRoute"));
                    mNetCardInfoBean.setIP(data.getString("DVRIP"));
                    mNetCardInfoBean.setDHCP(data.getInt("UseDhcp"));
                    mNetCardInfoBean.setNetmask(data.getString("DVRIPMask"));
                    mNetCardInfoBean.setMacAddress(data.getString("MACAddr"));
                    mNetCardInfoBean.setHTTPPort(data.getInt("HttpPortNo"));
                    mNetCardInfoBean.setRTSPPort(data.getInt("RtspPort"));
                    mNetCardInfoBean.setRTMPPort(data.getInt("RtmpPort"));
                    mNetCardInfoBean.setAutoDNS(data.getInt("AutoGetDnsAddr"));
                    mNetCardInfoBean.setMainDNS(data.getString("DnsServer1IpAddr"));
                    mNetCardInfoBean.setSubDNS(data.getString("DnsServer2IpAddr"));
                    // Returned only on full success. Every other path, including a missing key in
                    // Data, ends in null.
                    return mNetCardInfoBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取当前iPC状态
     */
    public ChannelListInfoBean getChannelInfo(long deviceId, int type) {
        // Unlike the other failure paths, a zero id returns null. After this point the method
        // always returns a bean, even if every request fails.
        if (deviceId == 0) {
            return null;
        }
        ChannelListInfoBean mChannelListInfoBean = new ChannelListInfoBean();
        byte[] bytes = new byte[1024];
        int[] bytesLen = new int[2];
        try {
            // Type 1 reads a single camera with three requests: main stream, sub stream, then the
            // bitrate table. Any other type reads the per-channel list from frmBitRate.
            if (type == 1) {
                int mainRateValue = 0;
                int subRateValue = 0;
                String mainRate = "";
                String subRate = "";
                List<ChannelListInfoBean.ChannelStatusBean> list = new ArrayList<>();
                ChannelListInfoBean.ChannelStatusBean bean = new ChannelListInfoBean.ChannelStatusBean();
                //获取主码流 0:主码流  1:子码流
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                object.put("AbilityType", 0);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                jsonObject.put("Data", object);
                boolean result = mI8HAPI.TranData(deviceId, "frmVideoIPCSetPara", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
                Log.e("wy", "=getChannelInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
                if (result) {
                    String response = new String(bytes, "UTF-8");
                    // Same trimming of trailing buffer bytes as in getNetInfo4NVR.
                    String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                    JSONObject object1 = new JSONObject(json);
                    int status = object1.getInt("Result");
                    if (status == 0) {
                        JSONObject data = object1.getJSONObject("Data");
                        mainRateValue = data.getInt("VideoBitrate");
                        // A set high bit marks a value given directly in Kbps. The bit is cleared
                        // to get the number, e.g. 0x80000400 gives "1024Kbps". Without the high
                        // bit, the label is looked up in the bitrate table below.
                        if ((mainRateValue & 0x80000000) < 0) {
                            mainRateValue = mainRateValue & 0x7FFFFFFF;
                            mainRate = mainRateValue + "Kbps";
                        }
                    }
                }
                //获取子码流 0:主码流  1:子码流
                byte[] bytes1 = new byte[1024];
                int[] bytesLen1 = new int[2];
                JSONObject jsonObject1 = new JSONObject();
                JSONObject object11 = new JSONObject();
                object11.put("AbilityType", 1);
                jsonObject1.put("Type", 0);
                jsonObject1.put("Dev", 1);
                jsonObject1.put("Ch", 1);
                jsonObject1.put("Data", object11);
                boolean result1 = mI8HAPI.TranData(deviceId, "frmVideoIPCSetPara", jsonObject1.toString().getBytes(), bytes1, bytesLen1) == 1;
                Log.e("wy", "=getChannelInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes1));
                if (result1) {
                    String response = new String(bytes1, "UTF-8");
                    String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                    JSONObject object1 = new JSONObject(json);
                    int status = object1.getInt("Result");
                    if (status == 0) {
                        JSONObject data = object1.getJSONObject("Data");
                        subRateValue = data.getInt("VideoBitrate");
                        if ((subRateValue & 0x80000000) < 0) {
                            subRateValue = subRateValue & 0x7FFFFFFF;
                            subRate = subRateValue + "Kbps";
                        }
                    }
                }

                // If a request failed, its value stays 0 and its label stays empty.
                Log.e("wy", "=getChannelInfo=main==" + mainRateValue + "=======" + subRateValue);
                //获取全部 码流
                byte[] bytes2 = new byte[1024];
                int[] bytesLen2 = new int[2];
                JSONObject jsonObject2 = new JSONObject();
                JSONObject object2 = new JSONObject();
                object2.put("AbilityType", 0);
                jsonObject2.put("Type", 0);
                jsonObject2.put("Dev", 1);
                jsonObject2.put("Ch", 1);
                jsonObject2.put("Data", object2);
                boolean result2 = mI8HAPI.TranData(deviceId, "frmVideoCompressAbility", jsonObject2.toString().getBytes(), bytes2, bytesLen2) == 1;
                Log.e("wy", "=getChannelInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes2));
                if (result2) {
                    String response = new String(bytes2, "UTF-8");
                    String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                    JSONObject object1 = new JSONObject(json);
                    int status = object1.getInt("Result");
                    if (status == 0) {
                        JSONObject data = object1.getJSONObject("Data");
                        JSONArray bitrate = data.getJSONArray("Bitrate");
                        new HashMap<>();
                        // Each entry is read as [label, value]. A value equal to the current main
                        // or sub value replaces that label, even one set from the high-bit branch
                        // above. A non-Integer value throws ClassCastException, which the catch
                        // below swallows.
                        for (int i = 0; i < bitrate.length(); i++) {
                            JSONArray bitrateInfo = bitrate.getJSONArray(i);
                            if (mainRateValue == (Integer) bitrateInfo.get(1)) {
                                mainRate = (String) bitrateInfo.get(0);
                            }
                            if (subRateValue == (Integer) bitrateInfo.get(1)) {
                                subRate = (String) bitrateInfo.get(0);
                            }
                        }
                        // The entry's fields are set only when the table request succeeds. The
                        // list below still gets this one entry either way.
                        bean.setStatus(1);
                        bean.setChannel(1);
                        bean.setChannelName("CH01");
                        bean.setMainRate(mainRate);
                        bean.setSubRate(subRate);
                    }
                }
                list.add(bean);
                mChannelListInfoBean.setChannelStatus(list);
            } else {
                JSONObject object = new JSONObject();
                object.put("Type", 0);
                object.put("Dev", 1);
                object.put("Ch", 1);
                object.put("Data", new JSONObject());
                Log.e("wy", "getChannelInfo===jsonObject===" + object.toString());
                boolean result1 = mI8HAPI.TranData(deviceId, "frmBitRate", object.toString().getBytes(), bytes, bytesLen) == 1;
                Log.e("wy", "=getChannelInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
                if (result1) {
                    String response = new String(bytes, "UTF-8");
                    String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                    JSONObject object1 = new JSONObject(json);
                    int status = object1.getInt("Result");
                    if (status == 0) {
                        JSONObject data = object1.getJSONObject("Data");
                        JSONArray rateArray = data.getJSONArray("BitrateInfo");
                        List<ChannelListInfoBean.ChannelStatusBean> list = new ArrayList<>();
                        for (int i = 0; i < rateArray.length(); i++) {
                            ChannelListInfoBean.ChannelStatusBean bean = new ChannelListInfoBean.ChannelStatusBean();
                            JSONObject bitrateObject = rateArray.getJSONObject(i);
                            String channel;
                            // Pads the channel name to two digits: index 0 gives "CH01" and index
                            // 9 gives "CH10".
                            if ((i + 1) < 10) {
                                channel = "0" + (i + 1);
                                channel = "CH" + channel;
                            } else {
                                channel = "CH" + (i + 1);
                            }
                            bean.setStatus(1);
                            bean.setChannel(i + 1);
                            bean.setChannelName(channel);
                            bean.setMainRate(bitrateObject.getInt("MainRate_kb") + "Kbs");
                            bean.setSubRate(bitrateObject.getInt("AuxRate_kb") + "Kbs");
                            list.add(bean);
                        }
                        // When the request fails, setChannelStatus is never called on the returned
                        // bean.
                        mChannelListInfoBean.setChannelStatus(list);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
        }
        return mChannelListInfoBean;
    }

    /**
     * 获取时间配置
     */
    public TimeSetBean getTimeConfig(long deviceId) {
        // A zero id returns null. Otherwise a bean is always returned, filled only with the parts
        // that succeeded.
        if (deviceId == 0) {
            return null;
        }
        TimeSetBean mTimeSetBean = new TimeSetBean();
        byte[] bytes = new byte[1024];
        int[] bytesLen = new int[2];
        try {
            //获取时间区域和时差
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            boolean result = mI8HAPI.TranData(deviceId, "frmNetNtpPara", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
            Log.e("wy", "=getTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            // The offsets stay 0 if the NTP request fails, so the time string then ends in
            // "+00:00".
            int offsetHour = 0, offsetMinute = 0;
            if (result) {
                String response = new String(bytes, "UTF-8");
                String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                JSONObject object = new JSONObject(json);
                int status = object.getInt("Result");
                if (status == 0) {
                    JSONObject dataJsonObject = object.getJSONObject("Data");
                    offsetHour = dataJsonObject.getInt("TimeOffsetHour");
                    offsetMinute = dataJsonObject.getInt("TimeOffsetMinute");
                    mTimeSetBean.setEnableNTP(dataJsonObject.getInt("EnableNTP"));
                    mTimeSetBean.setNTPServer(dataJsonObject.getString("NTPServer"));
                    mTimeSetBean.setTimeInterval(dataJsonObject.getInt("TimeInterval"));
                    // The zone is stored in minutes. For example, offset 8 h 30 min gives 8 * 60 +
                    // 30 = 510. setTimeConfig splits it back with / 60 and % 60.
                    mTimeSetBean.setTimeZone(offsetHour * 60 + offsetMinute);
                }
            }
            //获取当前时间
            byte[] bytes1 = new byte[1024];
            int[] bytesLen1 = new int[2];
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("Type", 0);
            jsonObject1.put("Dev", 1);
            jsonObject1.put("Ch", 1);
            jsonObject1.put("Data", new JSONObject());
            boolean result1 = mI8HAPI.TranData(deviceId, "frmDeviceTimeCtrl", jsonObject1.toString().getBytes(), bytes1, bytesLen1) == 1;
            Log.e("wy", "=getChannelInfo=bytes10==" + mI8HAPI.GetLastError() + "=======" + new String(bytes1));
            if (result1) {
                String response1 = new String(bytes1, "UTF-8");
                String json1 = "{" + response1.substring("{".length(), response1.lastIndexOf("}")) + "}";
                JSONObject object1 = new JSONObject(json1);
                int status1 = object1.getInt("Result");
                if (status1 == 0) {
                    JSONObject data = object1.getJSONObject("Data");
                    JSONArray bitrate = data.getJSONArray("Time");
                    // Time is read as [year, month, day, hour, minute, second]. Each element must
                    // be an Integer, or the cast throws.
                    int year = (Integer) bitrate.get(0);
                    int mouth = (Integer) bitrate.get(1);
                    int day = (Integer) bitrate.get(2);
                    int Hour = (Integer) bitrate.get(3);
                    int Minute = (Integer) bitrate.get(4);
                    int Second = (Integer) bitrate.get(5);
                    String mouthStr, dayStr, HourStr, MinuteStr, SecondStr, offsetHourStr, offsetMinuteStr;
                    mouthStr = mouth < 10 ? "0" + mouth : mouth + "";
                    dayStr = day < 10 ? "0" + day : day + "";
                    HourStr = Hour < 10 ? "0" + Hour : Hour + "";
                    MinuteStr = Minute < 10 ? "0" + Minute : Minute + "";
                    SecondStr = Second < 10 ? "0" + Second : Second + "";
                    offsetHourStr = offsetHour < 10 ? "0" + offsetHour : offsetHour + "";
                    offsetMinuteStr = offsetMinute < 10 ? "0" + offsetMinute : offsetMinute + "";
                    //2013-07-11T16:06:11+08:00
                    mTimeSetBean.setTime(year + "-" + mouthStr + "-" + dayStr + "T" + HourStr + ":" + MinuteStr + ":" + SecondStr + "+" + offsetHourStr + ":" + offsetMinuteStr);
                }
            }
            Log.e("wy", "=getChannelInfo=mTimeSetBean==" + mGson.toJson(mTimeSetBean));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
        }
        return mTimeSetBean;
    }

    /**
     * 时间配置
     */
    public boolean setTimeConfig(long deviceId, TimeSetBean mTimeSetBean) {
        // Both inputs are required. Without either one, nothing is sent.
        if (deviceId == 0) {
            return false;
        }
        if (mTimeSetBean == null) {
            return false;
        }
        byte[] bytes = new byte[1024];
        int[] bytesLen = new int[2];
        boolean temp = false;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            dataObject.put("EnableNTP", mTimeSetBean.getEnableNTP());
            dataObject.put("NTPServer", mTimeSetBean.getNTPServer());
            dataObject.put("TimeInterval", mTimeSetBean.getTimeInterval());
            // This uses Java integer division and remainder, so 510 gives 8 and 30, and -330 gives
            // -5 and -30.
            dataObject.put("TimeOffsetHour", mTimeSetBean.getTimeZone() / 60);
            dataObject.put("TimeOffsetMinute", mTimeSetBean.getTimeZone() % 60);
            jsonObject.put("Type", 1);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", dataObject);
            Log.e("wy", "=setTimeConfig=bytes==" + jsonObject.toString());
            boolean result = mI8HAPI.TranData(deviceId, "frmNetNtpPara", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
            Log.e("wy", "=setTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            // temp reflects only this first request until the time request below succeeds.
            if (result) {
                String response = new String(bytes, "UTF-8");
                String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                JSONObject object = new JSONObject(json);
                int status = object.getInt("Result");
                if (status == 0) {
                    temp = true;
                } else {
                    temp = false;
                }
            }
            //2017-10-27T18:23:11+08:00
            byte[] bytes10 = new byte[1024];
            int[] bytesLen10 = new int[2];
            JSONObject jsonObject10 = new JSONObject();
            // The time must follow "yyyy-MM-ddTHH:mm:ss...". The date is taken from characters 0
            // to 9 and the time from 11 to 18. A string shorter than 19 characters throws here.
            // The catch then returns whatever the NTP request left in temp.
            String time = mTimeSetBean.getTime();
            String time1 = time.substring(0, 10);
            String[] times = time1.split("-");
            String time2 = time.substring(11, 19);
            String[] time3 = time2.split(":");
            String year = "0";
            String mouth = "0";
            String day = "0";
            String hour = "0";
            String minute = "0";
            String second = "0";

            if (times.length > 0) {
                year = times[0];
            }
            if (times.length > 1) {
                // Strips the leading zero, e.g. "07" gives "7".
                if (times[1].startsWith("0")) {
                    mouth = times[1].replace("0", "");
                } else {
                    mouth = times[1];
                }
            }
            if (times.length > 2) {
                if (times[2].startsWith("0")) {
                    day = times[2].replace("0", "");
                } else {
                    day = times[2];
                }
            }

            if (time3.length > 0) {
                if (time3[0].startsWith("0")) {
                    hour = time3[0].replace("0", "");
                } else {
                    hour = time3[0];
                }
                // "00" becomes empty after stripping, so it is reset to "0" before
                // Integer.valueOf.
                if (TextUtils.isEmpty(hour)) {
                    hour = "0";
                }
            }

            if (time3.length > 1) {
                if (time3[1].startsWith("0")) {
                    minute = time3[1].replace("0", "");
                } else {
                    minute = time3[1];
                }
                if (TextUtils.isEmpty(minute)) {
                    minute = "0";
                }
            }

            if (time3.length > 2) {
                if (time3[2].startsWith("0")) {
                    second = time3[2].replace("0", "");
                } else {
                    second = time3[2];
                }
                if (TextUtils.isEmpty(second)) {
                    second = "0";
                }
            }

            JSONObject object = new JSONObject();
            JSONArray objectArray = new JSONArray();
            // Integer.valueOf throws NumberFormatException on any non-numeric part. The catch
            // below then skips the time request.
            objectArray.put(Integer.valueOf(year));
            objectArray.put(Integer.valueOf(mouth));
            objectArray.put(Integer.valueOf(day));
            objectArray.put(Integer.valueOf(hour));
            objectArray.put(Integer.valueOf(minute));
            objectArray.put(Integer.valueOf(second));
            object.put("Time", objectArray);

            jsonObject10.put("Type", 1);
            jsonObject10.put("Dev", 1);
            jsonObject10.put("Ch", 1);
            jsonObject10.put("Data", object);
            Log.e("wy", "=setTimeConfig=bytes10==" + jsonObject10.toString());
            boolean result10 = mI8HAPI.TranData(deviceId, "frmDeviceTimeCtrl", jsonObject10.toString().getBytes(), bytes10, bytesLen10) == 1;
            Log.e("wy", "=setTimeConfig=bytes10==" + mI8HAPI.GetLastError() + "=======" + new String(bytes10));
            if (result10) {
                String response1 = new String(bytes10, "UTF-8");
                String json1 = "{" + response1.substring("{".length(), response1.lastIndexOf("}")) + "}";
                JSONObject object1 = new JSONObject(json1);
                int status1 = object1.getInt("Result");
                // This only ever raises temp to true. The method therefore returns true if either
                // of the two requests reported Result 0.
                if (status1 == 0) {
                    temp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wy", "=Exception===" + e.toString());
        }
        return temp;
    }
}
