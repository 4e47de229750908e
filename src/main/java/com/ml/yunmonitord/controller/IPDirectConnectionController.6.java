package com.ml.yunmonitord.controller;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.PersonBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin wrapper over I8HAPI.TranData for a directly connected device. Every request is a JSON
 * object whose Type is 0 for a read and 1 for a write, with Dev 1 and a channel in Ch. Every reply
 * is read back from a fixed 1024-byte buffer. A handle of 0 makes each method return its default
 * value without calling the device.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {
    I8HAPI mI8HAPI;
    Gson mGson;
    Map<String, I8HDeviceInfo> map;

    /**
     * Reads audio parameters with an empty Data object. Returns null on a zero handle, a failed
     * call or a parse error. The reply's Result field is not checked before Gson maps it.
     */
    public AudioBean getAudioPara(long handle, int channel) {
        if (handle == 0) return null;
        AudioBean mAudioBean = null;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", channel);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getAudioPara===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmAudioPara", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getAudioPara=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                // The whole 1024-byte buffer is decoded, not just the bytes written, because
                // pDataLens is never read. The step below keeps only the text up to the last '}',
                // which drops the unused tail. It also always drops the first character and puts a
                // '{' back in its place. If the reply contains no '}', lastIndexOf gives -1 and
                // substring throws, so the method falls through to its default result.
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                mAudioBean = mGson.fromJson(str, AudioBean.class);
                return mAudioBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes audio parameters with Type 1. Returns the device's Result, or -1 when the handle is
     * 0, the call fails, or the reply cannot be parsed.
     */
    public int setAudioPara(
            long handle, int channel, AudioBean.DataBean dataBean) {
        if (handle == 0) return -1;
        byte[] objOut = new byte[1024];
        int pDataLens[] = new int[2];
        int result = -1;
        try {
            // This raw local map hides the field of the same name. Gson serialises dataBean inside
            // it by reflection.
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Data", dataBean);
            String jsonObject = mGson.toJson(map);
            Log.e("wy", "setAudioPara===jsonObject===" + jsonObject);
            int nRet = mI8HAPI.TranData(handle, "frmAudioPara", jsonObject.getBytes(), objOut, pDataLens);
            Log.e("wy", "=setAudioPara=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                result = json.getInt("Result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the TranData methods, this one does not check for a zero handle before calling
     * RealPlay. The returned play handle is what stopRealPlay expects.
     */
    public long startRealPlay(long handle, String ip, String port, int streamId, Fragment mIFragment) {
        // streamId is an int, so building the channel JSON by concatenation always yields valid
        // JSON.
        String channelJson = "{\"Channel\": " + streamId + ",\"LinkMode\":0}";
        Log.i("wy", "realplay begin(" + channelJson + ")-------" + handle);
        long lRealHandle = mI8HAPI.RealPlay(handle, ip, port, channelJson, mIFragment);
        Log.i("wy", "realplay end(" + channelJson + ")" + lRealHandle + ":" + mI8HAPI.GetLastError());
        return lRealHandle;
    }

    public void stopRealPlay(long lRealHandle) {
        // A zero play handle is treated as no session, so nothing is stopped.
        if (lRealHandle == 0) return;
        int nRet = mI8HAPI.StopRealPlay(lRealHandle);
        Log.i("wy", "realplay end(" + nRet + ")" + lRealHandle + ":" + mI8HAPI.GetLastError());
    }

    /**
     * Same read pattern as getAudioPara, using the frmVideoPersonPara command.
     */
    public PersonBean getPersonCfg(long handle,int channel) {
        if (handle == 0) return null;
        PersonBean mPersonBean = null;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", channel);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getPersonCfg===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmVideoPersonPara", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getPersonCfg=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                mPersonBean = mGson.fromJson(str, PersonBean.class);
                return mPersonBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same write pattern as setAudioPara, using the frmVideoPersonPara command. It returns -1 for
     * every local failure.
     */
    public int setPersonCfg(long handle,int channel, PersonBean.DataBean dataBean) {
        if (handle == 0) return -1;
        byte[] objOut = new byte[1024];
        int pDataLens[] = new int[2];
        int result = -1;
        try {
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Data", dataBean);
            String jsonObject = mGson.toJson(map);
            Log.e("wy", "setPersonCfg===jsonObject===" + jsonObject);
            int nRet = mI8HAPI.TranData(handle, "frmVideoPersonPara", jsonObject.getBytes(), objOut, pDataLens);
            Log.e("wy", "=setPersonCfg=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                result = json.getInt("Result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns {version, name}. Both start as "" and stay that way for any step that fails.
     */
    public String[] getDeviceBaseInfo(long handle,int deviceStyle) {
        String[] re = new String[]{"", ""};
        if (handle == 0) return re;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getDeviceBaseInfo===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmDevicePara", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getDeviceBaseInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result == 0) {
                    JSONObject Data = json.getJSONObject("Data");
                    // With deviceStyle 1, both values come from frmDevicePara. Any other style
                    // takes only the name from frmDevicePara and makes a second GetFactoryInfo
                    // request for the version.
                    if (deviceStyle == 1) {
                        String SoftwareVersion = Data.getString("SoftwareVersion");
                        String DVRName = Data.getString("DVRName");
                        re[0] = SoftwareVersion;
                        re[1] = DVRName;
                    } else {
                        String DVRName = Data.getString("DVRName");
                        re[1] = DVRName;
                        byte[] objOut1 = new byte[1024];
                        int[] pDataLens1 = new int[2];
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("Type", 0);
                        jsonObject1.put("Dev", 1);
                        jsonObject1.put("Ch", 1);
                        jsonObject1.put("Data", new JSONObject());
                        int nRet1 = mI8HAPI.TranData(handle, "GetFactoryInfo", jsonObject1.toString().getBytes(), objOut1, pDataLens1);
                        Log.e("wy", "=getDeviceBaseInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut1));
                        if (nRet1 == 1) {
                            String str1 = new String(objOut1, "UTF-8");
                            // 去掉非json部分
                            str1 = "{" + str1.substring("{".length(), str1.lastIndexOf("}")) + "}";
                            JSONObject json1 = new JSONObject(str1);
                            int result1 = json1.getInt("Result");
                            if (result1 == 0) {
                                JSONObject Data1 = json1.getJSONObject("Data");
                                // The factory version gets a "V" prefix, so "1.2.3" becomes
                                // "V1.2.3". If this second request fails, re[1] already holds the
                                // name while re[0] stays "".
                                String SoftwareVersion = "V" + Data1.getString("SoftwareVersion");
                                re[0] = SoftwareVersion;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public List<DiskParam.DataBean.HDInfoListBean> getDiskInfo(long handle) {
        List<DiskParam.DataBean.HDInfoListBean> mHDInfoListBeans = new ArrayList<>();
        if (handle == 0) return mHDInfoListBeans;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getDiskInfo===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmGetHDInfo", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getDiskInfo=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result == 0) {
                    JSONObject mPJSONObject = json.getJSONObject("Data");
                    JSONArray mHDInfoList = mPJSONObject.getJSONArray("HDInfoList");
                    for (int i = 0; i < mHDInfoList.length(); i++) {
                        JSONObject mJSONObject = mHDInfoList.getJSONObject(i);
                        DiskParam.DataBean.HDInfoListBean mBean = new DiskParam.DataBean.HDInfoListBean();
                        if (mJSONObject.has("HDType")) {
                            mBean.setHDType(mJSONObject.getInt("HDType"));
                        }
                        // When an entry carries both keys, DiskType is read second and overwrites
                        // HDType.
                        if (mJSONObject.has("DiskType")) {
                            mBean.setHDType(mJSONObject.getInt("DiskType"));
                        }
                        // A missing Capacity, HDNo or FreeSpace key throws and ends the loop.
                        // Disks added before that entry are still returned.
                        int Capacity = mJSONObject.getInt("Capacity");
                        int HDNo = mJSONObject.getInt("HDNo");
                        int FreeSpace = mJSONObject.getInt("FreeSpace");
                        mBean.setHDNo(HDNo);
                        mBean.setCapacity(Capacity);
                        mBean.setFreeSpace(FreeSpace);
                        // Entries with zero or negative capacity are left out. An empty list
                        // therefore means either no usable disks or a failed call.
                        if (Capacity > 0) mHDInfoListBeans.add(mBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHDInfoListBeans;
    }

    public boolean setDiskFormat(long handle, int HDNo, int HDType, int count) {
        boolean flag = false;
        if (handle == 0) return flag;
        byte[] objOut = new byte[1024];
        int pDataLens[] = new int[2];
        try {
            JSONObject jsonObject = new JSONObject();
            // With count 1, FormatList holds bare disk numbers and HDType is not sent. Otherwise
            // FormatList holds one object with DiskType and DiskId, and FormatNum is 1. Both
            // shapes use Type 0.
            if (count == 1) {
                JSONObject mJSONObject = new JSONObject();
                JSONArray mFormatList = new JSONArray();
                mFormatList.put(HDNo);
                mJSONObject.put("FormatList", mFormatList);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                jsonObject.put("Data", mJSONObject);
            } else {
                JSONObject mJSONObject = new JSONObject();
                JSONArray mFormatList = new JSONArray();
                JSONObject mFormat = new JSONObject();
                mFormat.put("DiskType", HDType);
                mFormat.put("DiskId", HDNo);
                mFormatList.put(mFormat);
                mJSONObject.put("FormatList", mFormatList);
                mJSONObject.put("FormatNum", 1);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                jsonObject.put("Data", mJSONObject);
            }
            Log.e("wy", "setDiskFormat===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmHDFormat", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=setDiskFormat=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result == 0) flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns 0 on a zero handle, a failed call, a non-zero Result or a parse error. The caller
     * cannot tell any of these apart from 0% progress.
     */
    public int getDiskProgress(long handle, int HDNo, int count) {
        int progress = 0;
        if (handle == 0) return progress;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getDiskProgress===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmGetHDFormatProgress", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getDiskProgress=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result != 0) return progress;
                JSONObject mJSONObject = json.getJSONObject("Data");
                // With count 1, the entry whose DiskNo equals HDNo is used. If none matches, the
                // result stays 0. If several match, the last one wins. Otherwise HDNo is ignored
                // and the single CurFormatDiskProgress value is returned.
                if (count == 1) {
                    JSONArray ProgressList = mJSONObject.getJSONArray("ProgressList");
                    for (int i = 0; i < ProgressList.length(); i++) {
                        JSONObject mLDiskProgress = ProgressList.getJSONObject(i);
                        int DiskNo = mLDiskProgress.getInt("DiskNo");
                        if (DiskNo == HDNo) {
                            progress = mLDiskProgress.getInt("DiskProgress");
                        }
                    }
                } else {
                    int CurFormatDiskProgress = mJSONObject.getInt("CurFormatDiskProgress");
                    progress = CurFormatDiskProgress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    public NetCardInfoBean getNetInfo4IPC(long handle) {
        if (handle == 0) return null;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        NetCardInfoBean mNetCardInfoBean = null;
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getNetInfo4IPC===jsonObject===" + jsonObject.toString());
            // Reads the IPC network settings and maps the device's key names onto NetCardInfoBean
            // fields.
            int nRet =
                    mI8HAPI.TranData(
                            handle,
                            "frmNetworkSettings",
                            jsonObject.toString().getBytes(),
                            objOut,
                            pDataLens);
            Log.e("wy", "=getNetInfo4IPC=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result == 0) {
                    // The bean is created before any field is read. If a key is missing, getString
                    // or getInt throws, the remaining setters are skipped, and this partly filled
                    // bean is still returned at the end.
                    mNetCardInfoBean = new NetCardInfoBean();
                    JSONObject Data = json.getJSONObject("Data");
                    mNetCardInfoBean.setDefaultRoute(Data.getString("DefaultRoute"));
                    mNetCardInfoBean.setIP(Data.getString("DVRIP"));
                    mNetCardInfoBean.setDHCP(Data.getInt("UseDhcp"));
                    mNetCardInfoBean.setNetmask(Data.getString("DVRIPMask"));
                    mNetCardInfoBean.setMacAddress(Data.getString("MACAddr"));
                    mNetCardInfoBean.setHTTPPort(Data.getInt("HttpPortNo"));
                    mNetCardInfoBean.setRTSPPort(Data.getInt("RtspPort"));
                    mNetCardInfoBean.setRTMPPort(Data.getInt("RTMPPort"));
                    // AutoDNS is always set to 0, whatever the device reports. Only the two server
                    // addresses are taken from the reply.
                    mNetCardInfoBean.setAutoDNS(0);
                    mNetCardInfoBean.setMainDNS(Data.getString("DnsServer1IpAddr"));
                    mNetCardInfoBean.setSubDNS(Data.getString("DnsServer2IpAddr"));
                    return mNetCardInfoBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNetCardInfoBean;
    }

    public NetCardCollectionBean getNetCard4NVR(long handle) {
        // Returns null when the handle is 0, the call fails, or Result is non-zero.
        if (handle == 0) return null;
        byte[] objOut = new byte[1024];
        int[] pDataLens = new int[2];
        JSONObject jsonObject = new JSONObject();
        NetCardCollectionBean mNetCardCollectionBean = null;
        try {
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", new JSONObject());
            Log.e("wy", "getNetCard4NVR===jsonObject===" + jsonObject.toString());
            int nRet = mI8HAPI.TranData(handle, "frmNetWorkCap", jsonObject.toString().getBytes(), objOut, pDataLens);
            Log.e("wy", "=getNetCard4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(objOut));
            if (nRet == 1) {
                String str = new String(objOut, "UTF-8");
                // 去掉非json部分
                str = "{" + str.substring("{".length(), str.lastIndexOf("}")) + "}";
                JSONObject json = new JSONObject(str);
                int result = json.getInt("Result");
                if (result == 0) {
                    // The bean exists before the loop runs, but setNetCards is reached only after
                    // every entry parses. A malformed entry, or a non-string element that fails
                    // the cast, returns the bean without its card list.
                    mNetCardCollectionBean = new NetCardCollectionBean();
                    List<NetCardCollectionBean.NetCardsBean> netCards = new ArrayList<>();
                    JSONObject data = json.getJSONObject("Data");
                    JSONArray NetInterfaceCap = data.getJSONArray("NetInterfaceCap");
                    for (int i = 0; i < NetInterfaceCap.length(); i++) {
                        // each entry is [description, interface name]
                        JSONArray temp = NetInterfaceCap.getJSONArray(i);
                        Log.e("wy", "getNetCard4NVR===temp===" + mGson.toJson(temp));
                        NetCardCollectionBean.NetCardsBean netCardsBean = new NetCardCollectionBean.NetCardsBean();
                        netCardsBean.setDescribe((String) temp.get(0));
                        netCardsBean.setIfName((String) temp.get(1));
                        netCards.add(netCardsBean);
                    }
                    mNetCardCollectionBean.setNetCards(netCards);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy", "getNetCard4NVR===mNetCardCollectionBean===" + mGson.toJson(mNetCardCollectionBean));
        return mNetCardCollectionBean;
    }

}
