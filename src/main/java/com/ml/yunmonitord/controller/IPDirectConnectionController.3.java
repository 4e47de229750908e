package com.ml.yunmonitord.controller;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FindFileByTranDateBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs requests for directly connected devices through the SDK wrapper. Each request is a Message
 * whose what selects the operation and whose obj carries the request bean.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {
    I8HAPI mI8HAPI;
    Gson mGson;

    /**
     * Runs one request synchronously and returns the same Message with the outcome written into
     * it. In arg1, 0 means the SDK call went through and 1 means it failed. On failure arg2
     * usually holds I8HAPI.GetLastError(), or -1 where the reply could not be parsed, or 2456/2457
     * from the add-device path. Many cases return the device's own verdict separately, in the
     * bean's result data or in arg2, so arg1 0 alone does not mean the device accepted a change. A
     * what value with no case returns the message unchanged.
     */
    private Message takeRunMessage(Message message) {
        try {
            switch (message.what) {
                case 20481: {
                    // SDK calls in this method report success as 1. Anything else is failure, and
                    // the reason is read from GetLastError() right after, before another SDK call
                    // can replace it.
                    if (I8HAPI.StartDiscovery("etho", message.obj) == 1) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20482: {
                    if (I8HAPI.StopDiscovery() == 1) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20483: {
                    byte[] errContext = new byte[1024];
                    I8HDeviceInfo data = (I8HDeviceInfo) message.obj;
                    // The object passed in is marked 2 before the login attempt and keeps that
                    // mark if login fails. A successful add hands back a new object, marked 1, in
                    // message.obj.
                    data.setIsLogin(2);
                    long userHandler = I8HAPI.Login(data.getIp(), data.getPort(), data.getUserName(), data.getPassWord(),
                            errContext);
                    // A zero user handle means the login failed. Nothing is written to the
                    // database in that case.
                    if (userHandler == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        break;
                    }
                    UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                    // Without a logged-in user the stored device list is looked up under the id
                    // "0".
                    String userId = userInfoBean != null ? userInfoBean.getUserId() : "0";
                    I8HDeviceInfo result = formatI8HDeviceInfo(userHandler, errContext, data.getDeviceName(),
                            data.getIp(), data.getPort() + "", data.getUserName(),
                            data.getPassWord());
                    // The add path is taken when checkIsSerialNo passes, or when the serial is
                    // null or shorter than four characters. Any other serial ends with code 2456,
                    // and the serial itself goes in message.obj so the caller can show it.
                    if (result.getSerialNo() == null
                            || result.getSerialNo().length() < 4
                            || checkIsSerialNo(result.getSerialNo())) {
                        // The duplicate check runs before the insert. A device already stored for
                        // this user under the same serial is reported with 2457 instead of being
                        // inserted twice.
                        Object existDevice = DB.getInstance().queryI8HDeviceInfo(userId).get(result.getSerialNo());
                        if (existDevice != null) {
                            message.arg1 = 1;
                            message.arg2 = 2457; //设备已添加
                            break;
                        }
                        result.setIsLogin(1);
                        // The in-memory device list is updated only after the database insert
                        // succeeds, so the two stay in step. A failed insert sets arg1 1 and
                        // leaves arg2 as it arrived.
                        if (addSql(result)) {
                            updataI8HDevice(result);
                            message.arg1 = 0;
                            message.obj = result;
                        } else {
                            message.arg1 = 1;
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = 2456; //序列号不合法
                        message.obj = result.getSerialNo();
                    }
                    break;
                }
                case 36: {
                    I8HPtzControlBean ptzControlBean = (I8HPtzControlBean) message.obj;
                    if (I8HAPI.PTZControl(ptzControlBean.getUserId(), ptzControlBean.getChannel(),
                            ptzControlBean.getCommand(), ptzControlBean.getStop(), ptzControlBean.getSpeed()) == 1) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20484: {  //获取图像效果参数
                    I8HTransRequestBean bean = (I8HTransRequestBean) message.obj;
                    // The reply length comes back in getResultSize()[0], and only that many bytes
                    // of the result buffer are decoded, so no trimming is needed here.
                    int result1 = I8HAPI.TranData(bean.getUserHandler(), bean.getUrl(), bean.getContext().getBytes(),
                            bean.getResult(), bean.getResultSize());
                    if (result1 == 1) {
                        String response = new String(Arrays.copyOfRange(bean.getResult(), 0, bean.getResultSize()[0]));
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        // A missing Result, a non-zero Result, missing Data or missing VideoEffect
                        // all end the same way: arg1 1, arg2 -1 and the data_error text on the
                        // bean.
                        if (jsonObject.has("Result") && (jsonObject.get("Result").getAsInt() == 0)) {
                            if (jsonObject.has("Data")) {
                                JsonObject dataOjb = jsonObject.get("Data").getAsJsonObject();
                                if (dataOjb.has("VideoEffect")) {
                                    I8HVideoeffectBean videoEffectBean = new Gson().fromJson(
                                            dataOjb.get("VideoEffect").getAsJsonObject(), I8HVideoeffectBean.class);
                                    bean.setResultData(videoEffectBean);
                                    message.arg1 = 0;
                                } else {
                                    message.arg1 = 1;
                                    message.arg2 = -1;
                                    bean.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                                }
                            } else {
                                message.arg1 = 1;
                                message.arg2 = -1;
                                bean.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                            }
                        } else {
                            message.arg1 = 1;
                            message.arg2 = -1;
                            bean.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                        }

                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20485: { //设置颜色参数
                    I8HTransRequestBean bean1 = (I8HTransRequestBean) message.obj;
                    // Logs the whole request bean, context included, before sending.
                    Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO=" + new Gson().toJson(bean1));
                    int result3 = I8HAPI.TranData(bean1.getUserHandler(), bean1.getUrl(), bean1.getContext().getBytes(),
                            bean1.getResult(), bean1.getResultSize());
                    Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO result=" + result3);
                    if (result3 == 1) {
                        String response = new String(Arrays.copyOfRange(bean1.getResult(), 0, bean1.getResultSize()[0]));
                        Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO result1=" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (jsonObject.has("Result")) {
                            // Here a device Result other than 0 puts GetLastError() in arg2, not
                            // -1 as in the read case above.
                            if (jsonObject.get("Result").getAsInt() != 0) {
                                message.arg1 = 1;
                                message.arg2 = I8HAPI.GetLastError();
                                bean1.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                            } else {
                                message.arg1 = 0;
                            }
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                            bean1.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // These codes share one exchange. Only 65689 turns Data into a CruiseListBean; the
                // others report only whether Result was 0 and Data was present.
                case 20486:
                case 20549:
                case 65689: //巡航列表
                case 65690:
                case 65692:
                case 65693: {
                    I8HTransRequestBean mpbean = (I8HTransRequestBean) message.obj;
                    int result5 = I8HAPI.TranData(mpbean.getUserHandler(), mpbean.getUrl(), mpbean.getContext().getBytes(),
                            mpbean.getResult(), mpbean.getResultSize());
                    if (result5 == 1) {
                        String response = new String(Arrays.copyOfRange(mpbean.getResult(), 0, mpbean.getResultSize()[0]));
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (jsonObject.has("Result") && (jsonObject.get("Result").getAsInt() == 0)) {
                            if (jsonObject.has("Data")) {
                                // This local Gson shadows the mGson field for the rest of the
                                // block.
                                Gson mGson = new Gson();
                                JsonObject dataOjb = jsonObject.get("Data").getAsJsonObject();
                                if (message.what == 65689) {
                                    CruiseListBean cruiseListBean = mGson.fromJson(dataOjb, CruiseListBean.class);
                                    mpbean.setResultData(cruiseListBean);
                                }
                                message.arg1 = 0;
                            } else {
                                message.arg1 = 1;
                                message.arg2 = -1;
                                mpbean.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                            }
                        } else {
                            message.arg1 = 1;
                            message.arg2 = -1;
                            mpbean.setErrorMsg(MyApplication.getInstance().getResources().getString(R.string.data_error));
                        }

                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20491: {
                    // Exceptions in this case are caught and printed here, so the outer handler
                    // never runs for them and arg1 and arg2 keep the values the message arrived
                    // with. Cases 20492 and 20493 do the same.
                    I8HReplayRequsetBean searchBean = (I8HReplayRequsetBean) message.obj;
                    try {
                        int[] res = new int[2];
                        // The context is split on "-": the first part is the year and the second
                        // the month. A month with a leading zero loses it, so "03" becomes "3"
                        // while "12" stays. With no "-" the month stays "0", and a non-numeric
                        // part makes Integer.valueOf throw into the local catch.
                        String[] times = searchBean.getContext().split("-");
                        String year = "0", month = "0";
                        if (times.length > 0) {
                            year = times[0];
                        }
                        if (times.length > 1) {
                            if (times[1].startsWith("0")) {
                                month = times[1].replace("0", "");
                            } else {
                                month = times[1];
                            }

                        }
                        int days = TimeUtils.getDaysByYearMonth(Integer.valueOf(year), Integer.valueOf(month));
                        if (I8HAPI.FindFile4Monthly(searchBean.getUserHandler(), searchBean.getChannel(), Integer.valueOf(year), Integer.valueOf(month), days, res) == 1) {
                            message.arg1 = 0;
                            // On success arg2 carries res[0] from the SDK instead of an error
                            // code, so callers read arg2 according to arg1.
                            message.arg2 = res[0];
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                        Log.e("wy", "==findFile4Month==" + I8HAPI.GetLastError() + "=======" + res[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 20492: {
                    I8HReplayRequsetBean replayReqBean = (I8HReplayRequsetBean) message.obj;
                    try {
                        // Two-megabyte buffer for the file list. It is decoded whole, so its
                        // unused tail comes back as NUL characters.
                        byte[] info = new byte[1024 * 1024 * 2];//存储Data
                        if (I8HAPI.FindFilev2(replayReqBean.getUserHandler(), replayReqBean.getContext(), info) == 1) {
                            List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                            message.arg1 = 0;
                            String result_stringv2 = new String(info, "UTF-8");
                            // Cutting at the last "]" drops the NUL characters that the unused
                            // tail of the 2 MB buffer decodes to. The first character is always
                            // replaced by "[", so the reply has to start with "[". With no "]" in
                            // the buffer substring throws, and the catch below only prints it.
                            result_stringv2 = result_stringv2.substring("[".length(), result_stringv2.lastIndexOf("]"));
                            result_stringv2 = "[" + result_stringv2 + "]";
                            Log.e("wy", "=I8H_REPLAY_FINDFILE_NVR=result_stringv2==" + result_stringv2);
                            JSONArray jsonArray = new JSONArray(result_stringv2);
                            JSONObject jsonObject;
                            String starttime, stoptime;
                            for (int count = 0; count < jsonArray.length(); count++) {
                                // Each entry must carry StartTime and StopTime. A missing key
                                // throws, the list built so far is not stored, and the local catch
                                // leaves arg1 as set above.
                                jsonObject = new JSONObject(jsonArray.get(count).toString());
                                starttime = jsonObject.getString("StartTime");
                                stoptime = jsonObject.getString("StopTime");
                                TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                // The int cast applies to the converted start value alone, and
                                // getTime() is subtracted afterwards, so every part is an offset
                                // from the request's base. For example converted values 5000 and
                                // 9000 with getTime() 1000 give 4000 and 8000.
                                timePart.startTime = (int) TimeUtils.dateToMillisecondv2(starttime) - replayReqBean.getTime();
                                timePart.endTime = (int) TimeUtils.dateToMillisecondv2(stoptime) - replayReqBean.getTime();
                                timeParts.add(timePart);
                            }
                            replayReqBean.setResultData(timeParts);
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                        Log.e("wy", "==findFile==" + I8HAPI.GetLastError() + "=======" + new String(info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 20493: {
                    I8HReplayRequsetBean replayReqBean1 = (I8HReplayRequsetBean) message.obj;
                    try {
                        byte[] info1 = new byte[1024 * 1024 * 2];//存储Data
                        int result6[] = new int[2];
                        if (I8HAPI.TranData(replayReqBean1.getUserHandler(), "frmVideoRecordsQuery", replayReqBean1.getContext().getBytes(), info1, result6) == 1) {
                            List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                            message.arg1 = 0;
                            String result_stringv2 = new String(info1, "UTF-8");
                            // Decoding the whole fixed-size buffer keeps its unused zero bytes as
                            // NUL characters after the closing brace, and cutting at the last "}"
                            // drops them. For example {"Result":0} in a 1024-byte buffer decodes
                            // to 1024 characters and comes out as the 12-character object. The
                            // first character is always dropped and a "{" put back, so the reply
                            // has to start with "{". A buffer without "}" makes substring throw.
                            // The same trimming recurs in every reply-parsing case below.
                            result_stringv2 = result_stringv2.substring("{".length(), result_stringv2.lastIndexOf("}"));
                            result_stringv2 = "{" + result_stringv2 + "}";
                            Log.e("wy", "=I8H_REPLAY_FINDFILE_IPC=result_stringv2==" + result_stringv2);
                            FindFileByTranDateBean findFileByTranDateBean = new Gson().fromJson(result_stringv2, FindFileByTranDateBean.class);
                            // A null bean, a non-zero Result or missing Data still ends with arg1
                            // 0 and an empty list.
                            if (findFileByTranDateBean != null && findFileByTranDateBean.getResult() == 0
                                    && findFileByTranDateBean.getData() != null) {
                                List<FindFileByTranDateBean.DataBean.SearchResultsBean> searchResultsBeans = findFileByTranDateBean
                                        .getData().getSearchResults();
                                for (int i2 = 0; i2 < searchResultsBeans.size(); i2++) {
                                    FindFileByTranDateBean.DataBean.SearchResultsBean searchResultsBean = searchResultsBeans.get(i2);
                                    if (searchResultsBean != null && searchResultsBean.getRecords() != null) {
                                        List<List<Integer>> tempTimes = searchResultsBean.getRecords();
                                        for (int i3 = 0; i3 < tempTimes.size(); i3++) {
                                            List<Integer> tempsT = tempTimes.get(i3);
                                            // Each record is read by position: index 1 is the
                                            // start and index 2 the stop, and index 0 is not used.
                                            // A record too short for either field gives 0 for it.
                                            // With getTime() 1000, a record [0, 3600, 7200]
                                            // becomes the part 2600 to 6200.
                                            int starttime = tempsT != null && tempsT.size() >= 2 ? tempsT.get(1) : 0;
                                            int stoptime = tempsT != null && tempsT.size() >= 3 ? tempsT.get(2) : 0;
                                            TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                            timePart.startTime = starttime - replayReqBean1.getTime();
                                            timePart.endTime = stoptime - replayReqBean1.getTime();
                                            timeParts.add(timePart);
                                        }
                                    }

                                }
                            }
                            replayReqBean1.setResultData(timeParts);
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                        Log.e("wy", "==findFile==" + I8HAPI.GetLastError() + "=======" + new String(info1));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("wy", "=========" + e.toString());
                    }
                    break;
                }
                case 20494: {   //智能软件能力
                    I8HReplayRequsetBean aIAbilityBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_info = new byte[1024];//存储Data
                    int result_ai[] = new int[2];
                    List<String> list = new ArrayList<>();
                    int aiResult = I8HAPI.TranData(aIAbilityBean.getUserHandler(), "frmGetSmartAbility",
                            aIAbilityBean.getContext().getBytes(), ai_info, result_ai);
                    Log.e("wy", "=I8H_AI_GET_SMART_ABILITY=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_info));
                    // A non-zero Result still ends with arg1 0 and an empty list. Only a failed
                    // TranData sets arg1 1.
                    if (aiResult == 1) {
                        String result_AI = new String(ai_info, "UTF-8");
                        result_AI = result_AI.substring("{".length(), result_AI.lastIndexOf("}"));
                        result_AI = "{" + result_AI + "}";
                        JSONObject jsonObject_AI = new JSONObject(result_AI);
                        int result_code_AI = jsonObject_AI.optInt("Result");
                        if (result_code_AI == 0) {
                            JSONArray Data = jsonObject_AI.getJSONObject("Data").getJSONArray("List");
                            for (int i4 = 0; i4 < Data.length(); i4++) {
                                JSONObject _ai = Data.getJSONObject(i4);
                                // One entry can add both names, and several entries can repeat a
                                // name. The list keeps duplicates.
                                if (_ai.has("EBike"))
                                    list.add("EBike");
                                if (_ai.has("DetectPerson"))
                                    list.add("DetectPerson");
                            }
                        }
                        message.arg1 = 0;
                        aIAbilityBean.setResultData(list);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20495: {
                    I8HReplayRequsetBean eBikeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ebike_info = new byte[1024];//存储Data
                    int result_ebike[] = new int[2];
                    int ebikeResult = I8HAPI.TranData(eBikeRequest.getUserHandler(), "frmEBikeCfg",
                            eBikeRequest.getContext().getBytes(), ebike_info, result_ebike);
                    Log.e("wy", "=I8H_AI_GET_EBIKE_CFG=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ebike_info));
                    if (ebikeResult == 1) {
                        String result_EBIKE = new String(ebike_info, "UTF-8");
                        result_EBIKE = result_EBIKE.substring("{".length(), result_EBIKE.lastIndexOf("}"));
                        result_EBIKE = "{" + result_EBIKE + "}";

                        // The whole reply, Result included, is mapped into EbikeParam. Result is
                        // not checked here, so a device refusal still gives arg1 0.
                        EbikeParam ebikeParam = mGson.fromJson(result_EBIKE, EbikeParam.class);
                        message.arg1 = 0;
                        eBikeRequest.setResultData(ebikeParam);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20496: {
                    I8HReplayRequsetBean eBikeRequest_set = (I8HReplayRequsetBean) message.obj;
                    byte[] ebike_info_set = new byte[1024];//存储Data
                    int result_ebike_set[] = new int[2];
                    int ebikeSetResult = I8HAPI.TranData(eBikeRequest_set.getUserHandler(), "frmEBikeCfg",
                            eBikeRequest_set.getContext().getBytes(), ebike_info_set, result_ebike_set);
                    Log.e("wy", "=I8H_AI_SET_EBIKE_CFG=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ebike_info_set));
                    if (ebikeSetResult == 1) {
                        String result_EBIKE_Set = new String(ebike_info_set, "UTF-8");
                        result_EBIKE_Set = result_EBIKE_Set.substring("{".length(), result_EBIKE_Set.lastIndexOf("}"));
                        result_EBIKE_Set = "{" + result_EBIKE_Set + "}";
                        JSONObject jsonObject_ebikeSetResult = new JSONObject(result_EBIKE_Set);
                        // Write cases like this one report transport success in arg1 and the
                        // device's Result code in arg2, so 0 in both means the change was
                        // accepted. A reply without Result throws, and the outer handler sets arg1
                        // 1.
                        int result_ebikeSetResult = jsonObject_ebikeSetResult.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_ebikeSetResult;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20497: {
                    I8HReplayRequsetBean aILinkParaBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_link_info = new byte[1024];//存储Data
                    int result_ai_link[] = new int[2];
                    int aiLinkResult = I8HAPI.TranData(aILinkParaBean.getUserHandler(), "frmDetectLinkPara",
                            aILinkParaBean.getContext().getBytes(), ai_link_info, result_ai_link);
                    Log.e("wy", "=I8H_AI_GET_LINK_PARA=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_link_info));
                    if (aiLinkResult == 1) {
                        String result_AI_Link = new String(ai_link_info, "UTF-8");
                        result_AI_Link = result_AI_Link.substring("{".length(), result_AI_Link.lastIndexOf("}"));
                        result_AI_Link = "{" + result_AI_Link + "}";
                        // As with the e-bike read, the full reply goes to Gson without a Result
                        // check.
                        PersonLinkBean personLinkBean = mGson.fromJson(result_AI_Link, PersonLinkBean.class);
                        message.arg1 = 0;
                        aILinkParaBean.setResultData(personLinkBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20498: {
                    I8HReplayRequsetBean aILinkParaSetBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_link_info_set = new byte[1024];//存储Data
                    int result_ai_link_set[] = new int[2];
                    int aiLinkResult_set = I8HAPI.TranData(aILinkParaSetBean.getUserHandler(), "frmDetectLinkPara",
                            aILinkParaSetBean.getContext().getBytes(), ai_link_info_set, result_ai_link_set);
                    Log.e("wy", "=I8H_AI_SET_LINK_PARA=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_link_info_set));
                    if (aiLinkResult_set == 1) {
                        String result_AI_Link_set = new String(ai_link_info_set, "UTF-8");
                        result_AI_Link_set = result_AI_Link_set.substring("{".length(), result_AI_Link_set.lastIndexOf("}"));
                        result_AI_Link_set = "{" + result_AI_Link_set + "}";
                        JSONObject jsonObject_aiLinkResult_setResult = new JSONObject(result_AI_Link_set);
                        // Same convention as 20496: arg1 for the transport, arg2 for the device's
                        // Result.
                        int result_aiLinkResult_setResult = jsonObject_aiLinkResult_setResult.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_aiLinkResult_setResult;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20499: {
                    I8HReplayRequsetBean aIaudioParaBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_audio_info = new byte[1024];//存储Data
                    int result_ai_audio[] = new int[2];
                    int aiAudioResult = I8HAPI.TranData(aIaudioParaBean.getUserHandler(), "frmAudioPara",
                            aIaudioParaBean.getContext().getBytes(), ai_audio_info, result_ai_audio);
                    Log.e("wy", "=I8H_AI_GET_AUDIO_PARA=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_audio_info));
                    if (aiAudioResult == 1) {
                        String result_ai_audiozz = new String(ai_audio_info, "UTF-8");
                        result_ai_audiozz = result_ai_audiozz.substring("{".length(), result_ai_audiozz.lastIndexOf("}"));
                        result_ai_audiozz = "{" + result_ai_audiozz + "}";
                        AudioBean audioBean = mGson.fromJson(result_ai_audiozz, AudioBean.class);
                        message.arg1 = 0;
                        aIaudioParaBean.setResultData(audioBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20500: {
                    I8HReplayRequsetBean aILinkAudioParaSetBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_audio_info_set = new byte[1024];//存储Data
                    int result_ai_audio_set[] = new int[2];
                    int aiAudioResult_set = I8HAPI.TranData(aILinkAudioParaSetBean.getUserHandler(), "frmAudioPara",
                            aILinkAudioParaSetBean.getContext().getBytes(), ai_audio_info_set, result_ai_audio_set);
                    Log.e("wy", "=I8H_AI_SET_AUDIO_PARA=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_audio_info_set));
                    if (aiAudioResult_set == 1) {
                        String result_ai_audio_set_s = new String(ai_audio_info_set, "UTF-8");
                        result_ai_audio_set_s = result_ai_audio_set_s.substring("{".length(), result_ai_audio_set_s.lastIndexOf("}"));
                        result_ai_audio_set_s = "{" + result_ai_audio_set_s + "}";
                        JSONObject jsonObject_ex = new JSONObject(result_ai_audio_set_s);
                        // Same convention: arg2 holds the device's Result, not an SDK error.
                        int result_code = jsonObject_ex.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_code;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20501: {
                    I8HReplayRequsetBean aiPersonCfgRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_personCfg_info = new byte[1024];//存储Data
                    int result_ai_personCfg[] = new int[2];
                    int PersonCfgResult = I8HAPI.TranData(aiPersonCfgRequest.getUserHandler(), "frmVideoPersonPara",
                            aiPersonCfgRequest.getContext().getBytes(), ai_personCfg_info, result_ai_personCfg);
                    Log.e("wy", "=I8H_AI_GET_PERSON_CFG=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_personCfg_info));
                    if (PersonCfgResult == 1) {
                        String result_ai_personCfg_s = new String(ai_personCfg_info, "UTF-8");
                        result_ai_personCfg_s = result_ai_personCfg_s.substring("{".length(), result_ai_personCfg_s.lastIndexOf("}"));
                        result_ai_personCfg_s = "{" + result_ai_personCfg_s + "}";

                        // Mapped without a Result check, like the other configuration reads.
                        PersonBean personBean = mGson.fromJson(result_ai_personCfg_s, PersonBean.class);
                        message.arg1 = 0;
                        aiPersonCfgRequest.setResultData(personBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20502: {
                    I8HReplayRequsetBean aiPersonCfgSetRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_personCfg_info_set = new byte[1024];//存储Data
                    int result_ai_personCfg_set[] = new int[2];
                    int PersonCfgResult_set = I8HAPI.TranData(aiPersonCfgSetRequest.getUserHandler(), "frmVideoPersonPara",
                            aiPersonCfgSetRequest.getContext().getBytes(), ai_personCfg_info_set, result_ai_personCfg_set);
                    Log.e("wy", "=I8H_AI_SET_PERSON_CFG=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_personCfg_info_set));
                    if (PersonCfgResult_set == 1) {
                        String result_ai_personCfg_set_s = new String(ai_personCfg_info_set, "UTF-8");
                        result_ai_personCfg_set_s = result_ai_personCfg_set_s.substring("{".length(), result_ai_personCfg_set_s.lastIndexOf("}"));
                        result_ai_personCfg_set_s = "{" + result_ai_personCfg_set_s + "}";
                        JSONObject jsonObject_s = new JSONObject(result_ai_personCfg_set_s);
                        // Same convention: arg2 holds the device's Result.
                        int result_code = jsonObject_s.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_code;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20503: {
                    I8HReplayRequsetBean deviceInfoRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] devinceInfo = new byte[1024];//存储Data
                    int result_deviceInfo[] = new int[2];
                    // Both slots start empty, so the caller always gets a two-element array: [0]
                    // the software version and [1] the device name.
                    String[] infos = {"", ""};
                    int result_deviceinfo = I8HAPI.TranData(deviceInfoRequest.getUserHandler(), "frmDevicePara",
                            deviceInfoRequest.getContext().getBytes(), devinceInfo, result_deviceInfo);
                    Log.e("wy", "=I8H_DEVICE_SET_BASEINFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(devinceInfo));
                    if (result_deviceinfo == 1) {
                        String result_deviceinfo_s = new String(devinceInfo, "UTF-8");
                        result_deviceinfo_s = result_deviceinfo_s.substring("{".length(), result_deviceinfo_s.lastIndexOf("}"));
                        result_deviceinfo_s = "{" + result_deviceinfo_s + "}";
                        JSONObject jsonObject_v = new JSONObject(result_deviceinfo_s);
                        if (jsonObject_v.getInt("Result") == 0) {
                            JSONObject jsonObject_data = jsonObject_v.getJSONObject("Data");
                            // getChannel() selects the device kind here, not a video channel. With
                            // 1, version and name both come from this reply. With any other value,
                            // the name comes from here and the version from GetFactoryInfo.
                            if (deviceInfoRequest.getChannel() == 1) {
                                infos[0] = jsonObject_data.getString("SoftwareVersion");
                                infos[1] = jsonObject_data.getString("DVRName");

                            } else {
                                String mEbikeCuiseVersion = "";
                                String name = jsonObject_data.getString("DVRName");
                                infos[1] = name;
                                //从出厂信息中获取软件版本号
                                byte[] factoryInfo = new byte[1024];//存储Data
                                int[] result_factoryInfo = new int[2];
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Type", 0);
                                jsonObject.put("Dev", 1);
                                jsonObject.put("Ch", 1);
                                JSONObject data = new JSONObject();
                                jsonObject.put("Data", data);
                                // A failed factory-info call or a non-zero Result leaves the
                                // version empty, while the name is still returned with arg1 0.
                                int res = I8HAPI.TranData(deviceInfoRequest.getUserHandler(), "GetFactoryInfo", jsonObject.toString().getBytes(), factoryInfo, result_factoryInfo);
                                Log.e("wy", "=getDeviceBaseInfo=bytes==" + I8HAPI.GetLastError() + "=======" + new String(factoryInfo));
                                if (res == 1) {
                                    String responseData = new String(factoryInfo, "UTF-8");
                                    responseData = responseData.substring("{".length(), responseData.lastIndexOf("}"));
                                    responseData = "{" + responseData + "}";
                                    JSONObject jsonObject1 = new JSONObject(responseData);
                                    if (jsonObject1.getInt("Result") == 0) {
                                        // The version gets a "V" prefix, so "1.2.3" is shown as
                                        // "V1.2.3".
                                        mEbikeCuiseVersion = "V" + jsonObject1.getJSONObject("Data").getString("SoftwareVersion");
                                        infos[0] = mEbikeCuiseVersion;
                                    }
                                }
                            }
                        }
                        message.arg1 = 0;
                        deviceInfoRequest.setResultData(infos);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }

                    break;
                }
                case 20504: {
                    I8HReplayRequsetBean netInfoRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] netInfo = new byte[1024];//存储Data
                    int result_netinfo[] = new int[2];
                    int result_netinfox = I8HAPI.TranData(netInfoRequest.getUserHandler(), "frmNetworkSettings",
                            netInfoRequest.getContext().toString().getBytes(), netInfo, result_netinfo);
                    Log.e("wy", "=I8H_DEVICE_SET_NETINFO_IPC=bytes==" + I8HAPI.GetLastError() + "=======" + new String(netInfo));
                    if (result_netinfox == 1) {
                        String result_netinfo_s = new String(netInfo, "UTF-8");
                        result_netinfo_s = result_netinfo_s.substring("{".length(), result_netinfo_s.lastIndexOf("}"));
                        result_netinfo_s = "{" + result_netinfo_s + "}";
                        JSONObject jsonObject_netInfo = new JSONObject(result_netinfo_s);
                        int code = jsonObject_netInfo.getInt("Result");
                        // With a non-zero Result the result data is null while arg1 is 0, so
                        // callers check for null.
                        NetCardInfoBean netCardInfoBean = null;
                        if (code == 0) {
                            netCardInfoBean = new NetCardInfoBean();
                            JSONObject jsonNetInfo = jsonObject_netInfo.getJSONObject("Data");
                            netCardInfoBean.setDefaultRoute(jsonNetInfo.getString("DefaultRoute"));
                            netCardInfoBean.setIP(jsonNetInfo.getString("DVRIP"));
                            netCardInfoBean.setDHCP(jsonNetInfo.getInt("UseDhcp"));
                            netCardInfoBean.setNetmask(jsonNetInfo.getString("DVRIPMask"));
                            netCardInfoBean.setMacAddress(jsonNetInfo.getString("MACAddr"));
                            netCardInfoBean.setHTTPPort(jsonNetInfo.getInt("HttpPortNo"));
                            netCardInfoBean.setRTSPPort(jsonNetInfo.getInt("RtspPort"));
                            netCardInfoBean.setRTMPPort(jsonNetInfo.getInt("RTMPPort"));
                            // Automatic DNS is not read from this reply and is always 0 here,
                            // while the multi-card read (20512) takes it from AutoGetDnsAddr. The
                            // two replies are also read with different key spellings, "RTMPPort"
                            // here and "RtmpPort" there.
                            netCardInfoBean.setAutoDNS(0);
                            netCardInfoBean.setMainDNS(jsonNetInfo.getString("DnsServer1IpAddr"));
                            netCardInfoBean.setSubDNS(jsonNetInfo.getString("DnsServer2IpAddr"));
                        }
                        message.arg1 = 0;
                        netInfoRequest.setResultData(netCardInfoBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20505: {
                    I8HReplayRequsetBean netCardbRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] netCardInfo = new byte[1024];//存储Data
                    int result_netCardinfo[] = new int[2];
                    int result_netcardinfox = I8HAPI.TranData(netCardbRequest.getUserHandler(), "frmNetWorkCap",
                            netCardbRequest.getContext().getBytes(), netCardInfo, result_netCardinfo);
                    Log.e("wy", "=I8H_DEVICE_SET_NETINFO_CARD=bytes==" + I8HAPI.GetLastError() + "=======" + new String(netCardInfo));
                    if (result_netcardinfox == 1) {
                        String result_netCardinfo_s = new String(netCardInfo, "UTF-8");
                        result_netCardinfo_s = result_netCardinfo_s.substring("{".length(), result_netCardinfo_s.lastIndexOf("}"));
                        result_netCardinfo_s = "{" + result_netCardinfo_s + "}";
                        JSONObject jsonObject_netInfo = new JSONObject(result_netCardinfo_s);
                        int code = jsonObject_netInfo.getInt("Result");
                        NetCardCollectionBean netCardCollectionBean = null;
                        if (code == 0) {
                            netCardCollectionBean = new NetCardCollectionBean();
                            List<NetCardCollectionBean.NetCardsBean> netCards = new ArrayList<>();
                            JSONArray netList = jsonObject_netInfo.getJSONObject("Data").getJSONArray("NetInterfaceCap");
                            for (int i5 = 0; i5 < netList.length(); i5++) {
                                // Each NetInterfaceCap entry is itself an array read as
                                // [description, interface name]. An entry of another shape throws,
                                // and the outer handler sets arg1 1.
                                JSONArray jsonNetCard = netList.getJSONArray(i5);
                                Log.e("wy", "getNetCard4NVR===temp===" + mGson.toJson(jsonNetCard));
                                NetCardCollectionBean.NetCardsBean netCardsBean = new NetCardCollectionBean.NetCardsBean();
                                netCardsBean.setDescribe((String) jsonNetCard.get(0));
                                netCardsBean.setIfName((String) jsonNetCard.get(1));
                                netCards.add(netCardsBean);
                            }
                            netCardCollectionBean.setNetCards(netCards);
                        }
                        message.arg1 = 0;
                        netCardbRequest.setResultData(netCardCollectionBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20513: { //获取通道的码流信息
                    I8HReplayRequsetBean channelInfoBean = (I8HReplayRequsetBean) message.obj;
                    // getChannel() selects the path: 1 makes three IPC requests below, and any
                    // other value makes one request covering all channels. This 2 MB buffer serves
                    // the first request of either path.
                    byte[] channelInfo = new byte[1024 * 2048];//存储Data
                    int result_channel[] = new int[2];
                    ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                    if (channelInfoBean.getChannel() == 1) {  // 1 IPC  2 NVR
                        List<ChannelListInfoBean.ChannelStatusBean> channelStatusBeans = new ArrayList<>();
                        ChannelListInfoBean.ChannelStatusBean channelStatusBean = new ChannelListInfoBean.ChannelStatusBean();
                        String mainRate = "";
                        String subRate = "";
                        JSONObject jsonRate = new JSONObject();
                        JSONObject data = new JSONObject();
                        data.put("AbilityType", 0);
                        jsonRate.put("Type", 0);
                        jsonRate.put("Dev", 1);
                        jsonRate.put("Ch", 1);
                        jsonRate.put("Data", data);
                        int result_channelx = I8HAPI.TranData(channelInfoBean.getUserHandler(), "frmVideoIPCSetPara", jsonRate.toString().getBytes(), channelInfo, result_channel);
                        Log.e("wy", "=I8H_DEVICE_SET_CHANNEL_INFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(channelInfo));
                        // Each of the three IPC requests must go through. The first failure breaks
                        // out with arg1 1 and no result data, discarding what earlier requests
                        // returned.
                        if (result_channelx != 1) {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                            break;
                        }
                        int mainInt = 0;
                        int subInt = 0;
                        String result_channel_s = new String(channelInfo, "UTF-8");
                        result_channel_s = result_channel_s.substring("{".length(), result_channel_s.lastIndexOf("}"));
                        result_channel_s = "{" + result_channel_s + "}";
                        JSONObject jsonObject_channel = new JSONObject(result_channel_s);
                        if (jsonObject_channel.getInt("Result") == 0) {
                            JSONObject objData = jsonObject_channel.getJSONObject("Data");
                            mainInt = objData.getInt("VideoBitrate");
                            // The mask keeps only bit 31, so the result is negative exactly when
                            // that bit is set. Only then are the low 31 bits taken as the rate and
                            // formatted. For example 0x80000200 gives mainInt 512 and mainRate
                            // "512Kbps". When the bit is clear, mainInt keeps the raw value and
                            // only the table lookup further down can fill mainRate.
                            if ((mainInt & (1 << 31)) < 0) {
                                mainInt = mainInt & 0x7FFFFFFF;
                                mainRate = mainInt + "Kbps";
                            }
                        }
                        byte[] mainChannelInfo = new byte[1024];//存储Data
                        int[] channelBack = new int[2];
                        JSONObject mainJson = new JSONObject();
                        JSONObject mainData = new JSONObject();
                        // The second request differs from the first only in AbilityType 1. Its
                        // bitrate fills subInt and subRate.
                        mainData.put("AbilityType", 1);
                        mainJson.put("Type", 0);
                        mainJson.put("Dev", 1);
                        mainJson.put("Ch", 1);
                        mainJson.put("Data", mainData);
                        int resultMain = I8HAPI.TranData(channelInfoBean.getUserHandler(), "frmVideoIPCSetPara", mainJson.toString().getBytes(), mainChannelInfo, channelBack);
                        Log.e("wy", "=I8H_DEVICE_SET_CHANNEL_INFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(mainChannelInfo));
                        if (resultMain != 1) {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                            break;
                        }
                        String mainInfo = new String(mainChannelInfo, "UTF-8");
                        mainInfo = mainInfo.substring("{".length(), mainInfo.lastIndexOf("}"));
                        mainInfo = "{" + mainInfo + "}";
                        JSONObject objData = new JSONObject(mainInfo);
                        if (objData.getInt("Result") == 0) {
                            JSONObject subObjData = objData.getJSONObject("Data");
                            subInt = subObjData.getInt("VideoBitrate");
                            // Same bit 31 test as for the first stream. For example 0x80000100
                            // gives subInt 256 and subRate "256Kbps".
                            if ((subInt & (1 << 31)) < 0) {
                                subInt = subInt & 0x7FFFFFFF;
                                subRate = subInt + "Kbps";
                            }
                        }
                        Log.e("wy", "=I8H_DEVICE_SET_CHANNEL_INFO=main==" + mainInt + "=======" + subInt);
                        byte[] bitRateChannelInfo = new byte[1024];//存储Data
                        int[] brInfo = new int[2];
                        JSONObject brJson = new JSONObject();
                        JSONObject brData = new JSONObject();
                        brData.put("AbilityType", 0);
                        brJson.put("Type", 0);
                        brJson.put("Dev", 1);
                        brJson.put("Ch", 1);
                        brJson.put("Data", brData);
                        // The third request fetches the table that maps bitrate codes to display
                        // labels, used for both streams.
                        int bitResult = I8HAPI.TranData(channelInfoBean.getUserHandler(), "frmVideoCompressAbility", brJson.toString().getBytes(), bitRateChannelInfo, brInfo);
                        Log.e("wy", "=I8H_DEVICE_SET_CHANNEL_INFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(bitRateChannelInfo));
                        if (bitResult != 1) {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                            break;
                        }
                        String bitResultx = new String(bitRateChannelInfo, "UTF-8");
                        bitResultx = bitResultx.substring("{".length(), bitResultx.lastIndexOf("}"));
                        bitResultx = "{" + bitResultx + "}";
                        JSONObject bitObjData = new JSONObject(bitResultx);
                        // With a non-zero Result from the table request the single channel entry
                        // is still added, but without status, number, name or rates.
                        if (bitObjData.getInt("Result") == 0) {
                            JSONArray jsonArray = bitObjData.getJSONObject("Data").getJSONArray("Bitrate");
                            new HashMap<>();
                            for (int i6 = 0; i6 < jsonArray.length(); i6++) {
                                JSONArray temp = jsonArray.getJSONArray(i6);
                                // Table rows are read as [label, code]. A row whose code equals
                                // mainInt after the masking above replaces the formatted rate with
                                // its label, so a matching row wins over the "Kbps" text. With no
                                // matching row the formatted text, or the empty string, stays.
                                if (mainInt == (int) temp.get(1)) {
                                    mainRate = (String) temp.get(0);
                                }
                                if (subInt == (int) temp.get(1)) {
                                    subRate = (String) temp.get(0);
                                }
                            }
                            channelStatusBean.setStatus(1);
                            channelStatusBean.setChannel(1);
                            channelStatusBean.setChannelName("CH01");
                            channelStatusBean.setMainRate(mainRate);
                            channelStatusBean.setSubRate(subRate);
                        }
                        channelStatusBeans.add(channelStatusBean);
                        channelListInfoBean.setChannelStatus(channelStatusBeans);
                        message.arg1 = 0;
                        channelInfoBean.setResultData(channelListInfoBean);
                    } else {
                        JSONObject jsonRate = new JSONObject();
                        jsonRate.put("Type", 0);
                        jsonRate.put("Dev", 1);
                        jsonRate.put("Ch", 1);
                        JSONObject data = new JSONObject();
                        jsonRate.put("Data", data);
                        Log.e("wy", "I8H_DEVICE_SET_CHANNEL_INFO===jsonObject===" + jsonRate.toString());
                        int result_channelx = I8HAPI.TranData(channelInfoBean.getUserHandler(), "frmBitRate", jsonRate.toString().getBytes(), channelInfo, result_channel);
                        Log.e("wy", "=I8H_DEVICE_SET_CHANNEL_INFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(channelInfo));
                        if (result_channelx == 1) {
                            String result_channel_s = new String(channelInfo, "UTF-8");
                            result_channel_s = result_channel_s.substring("{".length(), result_channel_s.lastIndexOf("}"));
                            result_channel_s = "{" + result_channel_s + "}";
                            JSONObject jsonObject_channel = new JSONObject(result_channel_s);
                            if (jsonObject_channel.getInt("Result") == 0) {
                                JSONArray jsonArray = jsonObject_channel.getJSONObject("Data").getJSONArray("BitrateInfo");
                                List<ChannelListInfoBean.ChannelStatusBean> channelStatusBeans = new ArrayList<>();
                                for (int count = 0; count < jsonArray.length(); count++) {
                                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = new ChannelListInfoBean.ChannelStatusBean();
                                    JSONObject temp = jsonArray.getJSONObject(count);
                                    String channel = "";
                                    // Names are zero-padded to two digits: count 0 gives "CH01"
                                    // and count 9 gives "CH10".
                                    if (count + 1 < 10) {
                                        channel = "CH0" + (count + 1);
                                    } else {
                                        channel = "CH" + (count + 1);
                                    }
                                    channelStatusBean.setStatus(1);
                                    channelStatusBean.setChannel((count + 1));
                                    channelStatusBean.setChannelName(channel);
                                    // This path takes rates directly from MainRate_kb and
                                    // AuxRate_kb, with no bit masking or table lookup.
                                    channelStatusBean.setMainRate(temp.getInt("MainRate_kb") + "Kbs");
                                    channelStatusBean.setSubRate(temp.getInt("AuxRate_kb") + "Kbs");
                                    channelStatusBeans.add(channelStatusBean);
                                }
                                // With a non-zero Result the bean gets no channel list, yet arg1
                                // is 0.
                                channelListInfoBean.setChannelStatus(channelStatusBeans);
                            }
                            message.arg1 = 0;
                            channelInfoBean.setResultData(channelListInfoBean);
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                    }

                    break;
                }
                case 20514: { //获取硬盘信息
                    I8HReplayRequsetBean diskRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] diskInfo = new byte[1024];//存储Data
                    int result_disk[] = new int[2];
                    List<DiskParam.DataBean.HDInfoListBean> hdInfoListBeans = new ArrayList<>();
                    int result_diskx = I8HAPI.TranData(diskRequest.getUserHandler(), "frmGetHDInfo",
                            diskRequest.getContext().getBytes(), diskInfo, result_disk);
                    Log.e("wy", "=I8H_DEVICE_SET_DISK_INFO=bytes==" + I8HAPI.GetLastError() + "=======" + new String(diskInfo));
                    if (result_diskx == 1) {
                        String result_disk_s = new String(diskInfo, "UTF-8");
                        result_disk_s = result_disk_s.substring("{".length(), result_disk_s.lastIndexOf("}"));
                        result_disk_s = "{" + result_disk_s + "}";
                        JSONObject jsonObject_disk = new JSONObject(result_disk_s);
                        if (jsonObject_disk.getInt("Result") == 0) {
                            JSONArray jsonArray = jsonObject_disk.getJSONObject("Data").getJSONArray("HDInfoList");
                            for (int m = 0; m < jsonArray.length(); m++) {
                                JSONObject temp = jsonArray.getJSONObject(m);
                                DiskParam.DataBean.HDInfoListBean hdInfoListBean = new DiskParam.DataBean.HDInfoListBean();
                                // When both HDType and DiskType are present, DiskType wins because
                                // it is set second.
                                if (temp.has("HDType"))
                                    hdInfoListBean.setHDType(temp.getInt("HDType"));
                                if (temp.has("DiskType")) {
                                    hdInfoListBean.setHDType(temp.getInt("DiskType"));
                                }
                                int capacity = temp.getInt("Capacity");
                                hdInfoListBean.setHDNo(temp.getInt("HDNo"));
                                hdInfoListBean.setCapacity(capacity);
                                hdInfoListBean.setFreeSpace(temp.getInt("FreeSpace"));
                                // Disks reporting a capacity of 0 or less are left out, so an
                                // empty list may mean no disk or only empty slots.
                                if (capacity > 0)
                                    hdInfoListBeans.add(hdInfoListBean);
                            }
                        }
                        message.arg1 = 0;
                        diskRequest.setResultData(hdInfoListBeans);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20515: {
                    I8HReplayRequsetBean diskFormatRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] diskFormat = new byte[1024];//存储Data
                    int result_disk_format[] = new int[2];
                    int result_diskformatx = I8HAPI.TranData(diskFormatRequest.getUserHandler(), "frmHDFormat",
                            diskFormatRequest.getContext().getBytes(), diskFormat, result_disk_format);
                    Log.e("wy", "=I8H_DEVICE_SET_DISK_FORMAT=bytes==" + I8HAPI.GetLastError() + "=======" + new String(diskFormat));
                    if (result_diskformatx == 1) {
                        String result_diskformat = new String(diskFormat, "UTF-8");
                        result_diskformat = result_diskformat.substring("{".length(), result_diskformat.lastIndexOf("}"));
                        result_diskformat = "{" + result_diskformat + "}";
                        JSONObject jsonObject_diskFormat = new JSONObject(result_diskformat);
                        // The device's Result becomes a boolean in result data. arg1 0 only says
                        // the request went through.
                        boolean res = jsonObject_diskFormat.getInt("Result") == 0;
                        message.arg1 = 0;
                        diskFormatRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20516: {
                    I8HReplayRequsetBean diskProressRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] diskProgressInfo = new byte[1024];//存储Data
                    int result_disk_progress[] = new int[2];
                    int result_diskProgressx = I8HAPI.TranData(diskProressRequest.getUserHandler(), "frmGetHDFormatProgress",
                            diskProressRequest.getContext().getBytes(), diskProgressInfo, result_disk_progress);
                    Log.e("wy", "=I8H_DEVICE_SET_DISK_PROGRESS=bytes==" + I8HAPI.GetLastError() + "=======" + new String(diskProgressInfo));
                    int res = 0;
                    if (result_diskProgressx == 1) {
                        String result_disk_progress_s = new String(diskProgressInfo, "UTF-8");
                        result_disk_progress_s = result_disk_progress_s.substring("{".length(), result_disk_progress_s.lastIndexOf("}"));
                        result_disk_progress_s = "{" + result_disk_progress_s + "}";
                        JSONObject jsonObject_disk_progress = new JSONObject(result_disk_progress_s);
                        if (jsonObject_disk_progress.getInt("Result") == 0) {
                            JSONObject data = jsonObject_disk_progress.getJSONObject("Data");
                            // With getChannel() 1, the code looks for the ProgressList entry whose
                            // DiskNo equals getTime(). Any other value reads CurFormatDiskProgress
                            // directly. With no matching disk, progress stays 0.
                            if (diskProressRequest.getChannel() == 1) {
                                JSONArray jsonArray = data.getJSONArray("ProgressList");
                                for (int m = 0; m < jsonArray.length(); m++) {
                                    JSONObject temp = jsonArray.getJSONObject(m);
                                    if (temp.getInt("DiskNo") == diskProressRequest.getTime()) {
                                        res = temp.getInt("DiskProgress");
                                    }
                                }
                            } else {
                                res = data.getInt("CurFormatDiskProgress");
                            }

                        }
                        message.arg1 = 0;
                        diskProressRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20517: {
                    I8HReplayRequsetBean diskBootRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] diskReboot = new byte[1024];//存储Data
                    int result_disk_reboot[] = new int[2];
                    // The return value and the reply are only logged. arg1 and arg2 stay as the
                    // message arrived.
                    I8HAPI.TranData(diskBootRequest.getUserHandler(), "frmDeviceReboot",
                            diskBootRequest.getContext().getBytes(), diskReboot, result_disk_reboot);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_REBOOT=bytes==" + I8HAPI.GetLastError() + "=======" + new String(diskReboot));
                    break;
                }
                case 20518: {
                    I8HReplayRequsetBean ipcTimeZoneRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ipcTimeZone = new byte[1024];//存储Data
                    int result_ipc_timezone[] = new int[2];
                    TimeSetBean timeSetBean = new TimeSetBean();
                    int timeZoneResult = I8HAPI.TranData(ipcTimeZoneRequest.getUserHandler(), "frmNetNtpPara",
                            ipcTimeZoneRequest.getContext().getBytes(), ipcTimeZone, result_ipc_timezone);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ipcTimeZone));
                    if (timeZoneResult == 1) {
                        String timezoneResult = new String(ipcTimeZone, "UTF-8");
                        timezoneResult = timezoneResult.substring("{".length(), timezoneResult.lastIndexOf("}"));
                        timezoneResult = "{" + timezoneResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneResult);
                        int hour = 0;
                        int minute = 0;
                        if (jsonObject_timezone.getInt("Result") == 0) {
                            JSONObject jsonData = jsonObject_timezone.getJSONObject("Data");
                            hour = jsonData.getInt("TimeOffsetHour");
                            minute = jsonData.getInt("TimeOffsetMinute");
                            timeSetBean.setEnableNTP(jsonData.getInt("EnableNTP"));
                            timeSetBean.setNTPServer(jsonData.getString("NTPServer"));
                            timeSetBean.setTimeInterval(jsonData.getInt("TimeInterval"));
                            // The zone is stored in minutes: offset hour 8 and minute 30 give 510.
                            timeSetBean.setTimeZone(hour * 60 + minute);
                        }
                        // The device clock is read even when the NTP reply's Result was non-zero.
                        // The offset used below is then 0:00.
                        byte[] times = new byte[1024];//存储Data
                        int times_res[] = new int[2];
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Type", 0);
                        jsonObject.put("Dev", 1);
                        jsonObject.put("Ch", 1);
                        JSONObject data = new JSONObject();
                        jsonObject.put("Data", data);
                        int result_times = I8HAPI.TranData(ipcTimeZoneRequest.getUserHandler(), "frmDeviceTimeCtrl", jsonObject.toString().getBytes(), times, times_res);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC=bytes10==" + I8HAPI.GetLastError() + "=======" + new String(times));
                        if (result_times == 1) {
                            String timeResult = new String(times, "UTF-8");
                            timeResult = timeResult.substring("{".length(), timeResult.lastIndexOf("}"));
                            timeResult = "{" + timeResult + "}";
                            JSONObject jsonTime = new JSONObject(timeResult);
                            if (jsonTime.getInt("Result") == 0) {
                                JSONArray jsonArray = jsonTime.getJSONObject("Data").getJSONArray("Time");
                                // Time is read as six integers: year, month, day and hour,
                                // followed by two more clock fields. The last five are each
                                // zero-padded to two digits.
                                int year = (int) jsonArray.get(0);
                                int month = (int) jsonArray.get(1);
                                int day = (int) jsonArray.get(2);
                                int hour1 = (int) jsonArray.get(3);
                                int second = (int) jsonArray.get(4);
                                int seconds = (int) jsonArray.get(5);
                                String mMonth;
                                String mDay;
                                String mHour;
                                String mSeconds;
                                String mSecond;
                                String h;
                                String mm;
                                if (month < 10) {
                                    mMonth = "0" + month;
                                } else {
                                    mMonth = month + "";
                                }
                                if (day < 10) {
                                    mDay = "0" + day;
                                } else {
                                    mDay = day + "";
                                }
                                if (hour1 < 10) {
                                    mHour = "0" + hour1;
                                } else {
                                    mHour = hour1 + "";
                                }
                                if (second < 10) {
                                    mSeconds = "0" + second;
                                } else {
                                    mSeconds = second + "";
                                }
                                if (seconds < 10) {
                                    mSecond = "0" + seconds;
                                } else {
                                    mSecond = seconds + "";
                                }
                                if (hour < 10) {
                                    h = "0" + hour;
                                } else {
                                    h = hour + "";
                                }
                                if (minute < 10) {
                                    mm = "0" + minute;
                                } else {
                                    mm = minute + "";
                                }
                                // The offset follows a "+" with two-digit hour and minute. Clock
                                // fields 9, 3 and 8 with offset 8:30 end in "T09:03:08+08:30".
                                String cardinalTime = year + "-" + mMonth + "-" + mDay + "T" + mHour + ":" + mSeconds + ":" + mSecond + "+" + h + ":" + mm;
                                timeSetBean.setTime(cardinalTime);
                            }
                            // A non-zero Result from the clock request still ends with arg1 0 and
                            // a bean without a time.
                            message.arg1 = 0;
                            ipcTimeZoneRequest.setResultData(timeSetBean);
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20519: { //NVR时间同步服务与时区
                    I8HReplayRequsetBean nvrTimeZoneRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] nvrTimeZone = new byte[1024];//存储Data
                    int result_nvr_timeZone[] = new int[2];
                    int startTimes = 0;
                    // The bean stays null unless the NTP reply's Result is 0.
                    TimeSetBean timeSetNvrBean = null;
                    int timeZoneNvrResult = I8HAPI.TranData(nvrTimeZoneRequest.getUserHandler(), "frmNetNtpPara",
                            nvrTimeZoneRequest.getContext().getBytes(), nvrTimeZone, result_nvr_timeZone);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR=bytes==" + I8HAPI.GetLastError() + "=======" + new String(nvrTimeZone));
                    if (timeZoneNvrResult == 1) {
                        String timezoneNvrResult = new String(nvrTimeZone, "UTF-8");
                        timezoneNvrResult = timezoneNvrResult.substring("{".length(), timezoneNvrResult.lastIndexOf("}"));
                        timezoneNvrResult = "{" + timezoneNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNvrResult);
                        if (jsonObject_timezone.getInt("Result") == 0) {
                            timeSetNvrBean = new TimeSetBean();
                            JSONObject jsonData = jsonObject_timezone.getJSONObject("Data");
                            // TimeZoneType is stored as the zone and is also the key used to find
                            // that zone's description in the capability list read next.
                            startTimes = jsonData.getInt("TimeZoneType");
                            timeSetNvrBean.setTimeZone(startTimes);
                            timeSetNvrBean.setEnableNTP(jsonData.getInt("EnableNTP"));
                            timeSetNvrBean.setNTPServer(jsonData.getString("NTPServer"));
                            timeSetNvrBean.setTimeInterval(jsonData.getInt("TimeInterval"));
                        }
                        // One-megabyte buffer for the time zone capability list.
                        byte[] times = new byte[1024 * 1024];//存储Data
                        int times_res[] = new int[2];
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Type", 0);
                        jsonObject.put("Dev", 1);
                        jsonObject.put("Ch", 1);
                        JSONObject data = new JSONObject();
                        jsonObject.put("Data", data);
                        int result_times = I8HAPI.TranData(nvrTimeZoneRequest.getUserHandler(), "frmGetTimeZoneCap", jsonObject.toString().getBytes(), times, times_res);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR=bytes==" + I8HAPI.GetLastError() + "=======" + new String(times));
                        String timeUTC = "";
                        if (result_times == 1) {
                            String timeResult = new String(times, "UTF-8");
                            timeResult = timeResult.substring("{".length(), timeResult.lastIndexOf("}"));
                            timeResult = "{" + timeResult + "}";
                            JSONObject jsonTime = new JSONObject(timeResult);
                            if (jsonTime.getInt("Result") == 0) {
                                JSONArray jsonArray = jsonTime.getJSONObject("Data").getJSONArray("TimeZone");
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject temp = jsonArray.getJSONObject(k);
                                    // The first zone whose TimeZoneType matches wins. With no
                                    // match the description stays empty and the time gets no
                                    // offset suffix.
                                    if (temp.getInt("TimeZoneType") == startTimes) {
                                        timeUTC = temp.getString("TimeZoneDescribe");
                                        break;
                                    }
                                }
                            }
                            byte[] nvrTime = new byte[1024];//存储Data
                            int nvrTime_res[] = new int[2];
                            JSONObject nvrTimeBu = new JSONObject();
                            nvrTimeBu.put("Type", 0);
                            nvrTimeBu.put("Dev", 1);
                            nvrTimeBu.put("Ch", 1);
                            JSONObject data1 = new JSONObject();
                            nvrTimeBu.put("Data", data1);
                            int result_timesx = I8HAPI.TranData(nvrTimeZoneRequest.getUserHandler(), "frmDeviceTimeCtrl", nvrTimeBu.toString().getBytes(), nvrTime, nvrTime_res);
                            Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR=bytes10==" + I8HAPI.GetLastError() + "=======" + new String(nvrTime));
                            if (result_timesx == 1) {
                                String timeResult1 = new String(nvrTime, "UTF-8");
                                timeResult1 = timeResult1.substring("{".length(), timeResult1.lastIndexOf("}"));
                                timeResult1 = "{" + timeResult1 + "}";
                                JSONObject jsonTime1 = new JSONObject(timeResult1);
                                if (jsonTime1.getInt("Result") == 0) {
                                    JSONArray jsonArray = jsonTime1.getJSONObject("Data").getJSONArray("Time");
                                    int year = (int) jsonArray.get(0);
                                    int month = (int) jsonArray.get(1);
                                    int day = (int) jsonArray.get(2);
                                    int hour1 = (int) jsonArray.get(3);
                                    int second = (int) jsonArray.get(4);
                                    int seconds = (int) jsonArray.get(5);
                                    String mMonth;
                                    String mDay;
                                    String mHour;
                                    String mSeconds;
                                    String mSecond;
                                    if (month < 10) {
                                        mMonth = "0" + month;
                                    } else {
                                        mMonth = month + "";
                                    }
                                    if (day < 10) {
                                        mDay = "0" + day;
                                    } else {
                                        mDay = day + "";
                                    }
                                    if (hour1 < 10) {
                                        mHour = "0" + hour1;
                                    } else {
                                        mHour = hour1 + "";
                                    }
                                    if (second < 10) {
                                        mSeconds = "0" + second;
                                    } else {
                                        mSeconds = second + "";
                                    }
                                    if (seconds < 10) {
                                        mSecond = "0" + seconds;
                                    } else {
                                        mSecond = seconds + "";
                                    }
                                    // The description loses "(UTC" and ")", so "(UTC+08:00)" adds
                                    // "+08:00". Any other text in the description is kept as it
                                    // is.
                                    String cardinalTime = year + "-" + mMonth + "-" + mDay + "T" + mHour + ":" + mSeconds + ":" + mSecond + timeUTC.replace("(UTC", "").replace(")", "");
                                    // When the NTP reply's Result was non-zero the bean is null
                                    // here, so this call throws and the outer handler reports arg1
                                    // 1.
                                    timeSetNvrBean.setTime(cardinalTime);
                                }
                                message.arg1 = 0;
                                nvrTimeZoneRequest.setResultData(timeSetNvrBean);
                            } else {
                                message.arg1 = 1;
                                message.arg2 = I8HAPI.GetLastError();
                            }
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }

                case 20520: { //IPC时间设置
                    I8HReplayRequsetBean ipcTimeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ipcTimeBytes = new byte[1024];//存储Data
                    int result_ipc_time[] = new int[2];
                    // getRequstData() must hold a TimeSetBean. The NTP settings in getContext()
                    // are sent first, and the clock is set from the bean's time only after that
                    // request went through.
                    TimeSetBean ipcTimeSetBean = (TimeSetBean) ipcTimeRequest.getRequstData();
                    int timeIpcResult = I8HAPI.TranData(ipcTimeRequest.getUserHandler(), "frmNetNtpPara",
                            ipcTimeRequest.getContext().getBytes(), ipcTimeBytes, result_ipc_time);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ipcTimeBytes));
                    boolean i;
                    if (timeIpcResult == 1) {
                        String timezoneNvrResult = new String(ipcTimeBytes, "UTF-8");
                        timezoneNvrResult = timezoneNvrResult.substring("{".length(),
                                timezoneNvrResult.lastIndexOf("}"));
                        timezoneNvrResult = "{" + timezoneNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNvrResult);
                        // Both writes feed this flag. Its final value is true when either the NTP
                        // reply or the clock reply reports Result 0.
                        i = jsonObject_timezone.getInt("Result") == 0;
                        byte[] times = new byte[1024];//存储Data
                        int times_res[] = new int[2];
                        String time = ipcTimeSetBean.getTime();
                        // The time string is cut by position. Characters 0 to 9 are the date and
                        // 11 to 18 the clock, so it needs at least 19 characters in the form
                        // yyyy-MM-dd?HH:mm:ss, with any single character at index 10. A shorter
                        // string throws and the outer handler sets arg1 1.
                        String date = time.substring(0, 10);
                        String[] split = date.split("-");
                        String timeStr = time.substring(11, 19);
                        String[] split1 = timeStr.split(":");
                        String year = "0", month = "0", day = "0", hours = "0", second = "0", third = "0";
                        if (split.length > 0)
                            year = split[0];
                        if (split.length > 1)
                            month = split[1].startsWith("0") ? split[1].replace("0", "") : split[1];
                        if (split.length > 2)
                            day = split[2].startsWith("0") ? split[2].replace("0", "") : split[2];
                        if (split1.length > 0) {
                            if (split1[0].startsWith("0")) {
                                hours = split1[0].replace("0", "");
                            } else {
                                hours = split1[0];
                            }
                            // "00" loses both zeros and becomes empty, so it is reset to "0"
                            // before Integer.valueOf parses it.
                            if (TextUtils.isEmpty(hours))
                                hours = "0";
                        }
                        if (split1.length > 1) {
                            second = split1[1].startsWith("0") ? split1[1].replace("0", "") : split1[1];
                            if (TextUtils.isEmpty(second))
                                second = "0";
                        }
                        if (split1.length > 2) {
                            third = split1[2].startsWith("0") ? split1[2].replace("0", "") : split1[2];
                            if (TextUtils.isEmpty(third))
                                third = "0";
                        }

                        JSONObject jsonTime = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(Integer.valueOf(year));
                        jsonArray.put(Integer.valueOf(month));
                        jsonArray.put(Integer.valueOf(day));
                        jsonArray.put(Integer.valueOf(hours));
                        jsonArray.put(Integer.valueOf(second));
                        jsonArray.put(Integer.valueOf(third));
                        jsonTime.put("Time", jsonArray);
                        JSONObject jsonTiem1 = new JSONObject();
                        // Type 1 in this envelope, where the read requests in this method use Type
                        // 0.
                        jsonTiem1.put("Type", 1);
                        jsonTiem1.put("Dev", 1);
                        jsonTiem1.put("Ch", 1);
                        jsonTiem1.put("Data", jsonTime);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC_SET=bytes10==" + jsonTiem1.toString());
                        int result_times = I8HAPI.TranData(ipcTimeRequest.getUserHandler(), "frmDeviceTimeCtrl", jsonTiem1.toString().getBytes(), times, times_res);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC_SET=bytes10==" + I8HAPI.GetLastError() + "=======" + new String(times));
                        if (result_times == 1) {
                            String response = new String(times, "UTF-8");
                            response = response.substring("{".length(),
                                    response.lastIndexOf("}"));
                            response = "{" + response + "}";
                            JSONObject jsonObject_response = new JSONObject(response);
                            i = jsonObject_response.getInt("Result") == 0 || i;
                            message.arg1 = 0;
                            ipcTimeRequest.setResultData(i);

                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }

                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }

                case 20521: { //NVR时间设置
                    I8HReplayRequsetBean nvrTimeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] nvrTimeBytes = new byte[1024];//存储Data
                    int result_nvr_time[] = new int[2];
                    // Same two-step sequence and time parsing as the IPC setting above, with the
                    // device's Result codes combined the same way.
                    TimeSetBean timeSetNvrSetBean = (TimeSetBean) nvrTimeRequest.getRequstData();
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes==" + nvrTimeRequest.getContext());
                    int timeNvrResult = I8HAPI.TranData(nvrTimeRequest.getUserHandler(), "frmNetNtpPara",
                            nvrTimeRequest.getContext().getBytes(), nvrTimeBytes, result_nvr_time);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(nvrTimeBytes));
                    boolean y;
                    if (timeNvrResult == 1) {
                        String timezoneNvrResult = new String(nvrTimeBytes, "UTF-8");
                        timezoneNvrResult = timezoneNvrResult.substring("{".length(),
                                timezoneNvrResult.lastIndexOf("}"));
                        timezoneNvrResult = "{" + timezoneNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNvrResult);
                        y = jsonObject_timezone.getInt("Result") == 0;
                        byte[] times = new byte[1024];//存储Data
                        int times_res[] = new int[2];
                        String time = timeSetNvrSetBean.getTime();
                        String date = time.substring(0, 10);
                        String[] split = date.split("-");
                        String timeStr = time.substring(11, 19);
                        String[] split1 = timeStr.split(":");
                        String year = "0", month = "0", day = "0", hours = "0", second = "0", third = "0";
                        if (split.length > 0)
                            year = split[0];
                        if (split.length > 1) {
                            if (split[1].startsWith("0")) {
                                month = split[1].replace("0", "");
                            } else {
                                month = split[1];
                            }
                        }
                        if (split.length > 2) {
                            if (split[2].startsWith("0")) {
                                day = split[2].replace("0", "");
                            } else {
                                day = split[2];
                            }
                        }
                        if (split1.length > 0) {
                            if (split1[0].startsWith("0")) {
                                hours = split1[0].replace("0", "");
                            } else {
                                hours = split1[0];
                            }
                            if (TextUtils.isEmpty(hours))
                                hours = "0";
                        }
                        if (split1.length > 1) {
                            second = split1[1].startsWith("0") ? split1[1].replace("0", "") : split1[1];
                            if (TextUtils.isEmpty(second)) {
                                second = "0";
                            }
                        }

                        if (split1.length > 2) {
                            third = split1[2].startsWith("0") ? split1[2].replace("0", "") : split1[2];
                            if (TextUtils.isEmpty(third)) {
                                third = "0";
                            }
                        }

                        JSONObject jsonTime = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(Integer.valueOf(year));
                        jsonArray.put(Integer.valueOf(month));
                        jsonArray.put(Integer.valueOf(day));
                        jsonArray.put(Integer.valueOf(hours));
                        jsonArray.put(Integer.valueOf(second));
                        jsonArray.put(Integer.valueOf(third));
                        jsonTime.put("Time", jsonArray);
                        JSONObject jsonTiem1 = new JSONObject();
                        jsonTiem1.put("Type", 1);
                        jsonTiem1.put("Dev", 1);
                        jsonTiem1.put("Ch", 1);
                        jsonTiem1.put("Data", jsonTime);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes10==" + jsonTiem1.toString());
                        int result_times = I8HAPI.TranData(nvrTimeRequest.getUserHandler(), "frmDeviceTimeCtrl", jsonTiem1.toString().getBytes(), times, times_res);
                        Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes10==" + I8HAPI.GetLastError() + "=======" + new String(times));
                        if (result_times == 1) {
                            String response = new String(times, "UTF-8");
                            response = response.substring("{".length(),
                                    response.lastIndexOf("}"));
                            response = "{" + response + "}";
                            JSONObject jsonObject_response = new JSONObject(response);
                            y = jsonObject_response.getInt("Result") == 0 || y;
                            message.arg1 = 0;
                            nvrTimeRequest.setResultData(y);
                        } else {
                            message.arg1 = 1;
                            message.arg2 = I8HAPI.GetLastError();
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20512: {
                    I8HReplayRequsetBean netNvrRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] netNvrBytes = new byte[1024];//存储Data
                    int result_netNvr[] = new int[2];
                    int timeNetNvrResult = I8HAPI.TranData(netNvrRequest.getUserHandler(), "frmNetSetting_multi",
                            netNvrRequest.getContext().getBytes(), netNvrBytes, result_netNvr);
                    Log.e("wy", "=I8H_DEVICE_SET_NETINFO_NVR=bytes==" + I8HAPI.GetLastError() + "=======" + new String(netNvrBytes));
                    if (timeNetNvrResult == 1) {
                        NetCardInfoBean netCardInfoBean_multi = null;
                        String timezoneNetNvrResult = new String(netNvrBytes, "UTF-8");
                        timezoneNetNvrResult = timezoneNetNvrResult.substring("{".length(),
                                timezoneNetNvrResult.lastIndexOf("}"));
                        timezoneNetNvrResult = "{" + timezoneNetNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNetNvrResult);
                        if (jsonObject_timezone.getInt("Result") == 0) {
                            netCardInfoBean_multi = new NetCardInfoBean();
                            JSONObject jsonNetInfo = jsonObject_timezone.getJSONObject("Data");
                            netCardInfoBean_multi.setDefaultRoute(jsonNetInfo.getString("DefaultRoute"));
                            netCardInfoBean_multi.setIP(jsonNetInfo.getString("DVRIP"));
                            netCardInfoBean_multi.setDHCP(jsonNetInfo.getInt("UseDhcp"));
                            netCardInfoBean_multi.setNetmask(jsonNetInfo.getString("DVRIPMask"));
                            netCardInfoBean_multi.setMacAddress(jsonNetInfo.getString("MACAddr"));
                            netCardInfoBean_multi.setHTTPPort(jsonNetInfo.getInt("HttpPortNo"));
                            netCardInfoBean_multi.setRTSPPort(jsonNetInfo.getInt("RtspPort"));
                            netCardInfoBean_multi.setRTMPPort(jsonNetInfo.getInt("RtmpPort"));
                            netCardInfoBean_multi.setAutoDNS(jsonNetInfo.getInt("AutoGetDnsAddr"));
                            netCardInfoBean_multi.setMainDNS(jsonNetInfo.getString("DnsServer1IpAddr"));
                            netCardInfoBean_multi.setSubDNS(jsonNetInfo.getString("DnsServer2IpAddr"));
                        }
                        message.arg1 = 0;
                        netNvrRequest.setResultData(netCardInfoBean_multi);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20528: {
                    I8HReplayRequsetBean getDstDdsRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] getDstDdsBytes = new byte[1024];//存储Data
                    int getDstddsRes[] = new int[2];
                    int getDstddsIpcResult = I8HAPI.TranData(getDstDdsRequest.getUserHandler(), "frmDstPara",
                            getDstDdsRequest.getContext().getBytes(), getDstDdsBytes, getDstddsRes);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_DST_IPC=bytes==" + I8HAPI.GetLastError() + "=======" + new String(getDstDdsBytes));
                    if (getDstddsIpcResult == 1) {
                        DaylightSavingTimeBean daylightSavingTimeBean = null;
                        String timezoneNetNvrResult = new String(getDstDdsBytes, "UTF-8");
                        timezoneNetNvrResult = timezoneNetNvrResult.substring("{".length(),
                                timezoneNetNvrResult.lastIndexOf("}"));
                        timezoneNetNvrResult = "{" + timezoneNetNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNetNvrResult);
                        if (jsonObject_timezone.getInt("Result") == 0) {
                            daylightSavingTimeBean = new DaylightSavingTimeBean();
                            JSONObject Data = jsonObject_timezone.getJSONObject("Data");
                            daylightSavingTimeBean.setEnable(Data.getInt("Enable"));
                            // Offset is divided by 60 in integer arithmetic, so 3600 gives 60 and
                            // 90 gives 1.
                            daylightSavingTimeBean.setOffset(Data.getInt("Offset") / 60);
                            daylightSavingTimeBean.setType(Data.getInt("Type"));
                            DaylightSavingTimeBean.DayBean startDate = new DaylightSavingTimeBean.DayBean();
                            // StartDay and StopDay each carry MonthWeekDay and Time strings. The
                            // bean parses them once both days are set.
                            startDate.setMonthWeekDay(Data.getJSONObject("StartDay").getString("MonthWeekDay"));
                            startDate.setTime(Data.getJSONObject("StartDay").getString("Time"));
                            DaylightSavingTimeBean.DayBean stopDate = new DaylightSavingTimeBean.DayBean();
                            stopDate.setMonthWeekDay(Data.getJSONObject("StopDay").getString("MonthWeekDay"));
                            stopDate.setTime(Data.getJSONObject("StopDay").getString("Time"));
                            daylightSavingTimeBean.setStartDay(startDate);
                            daylightSavingTimeBean.setStopDay(stopDate);
                            daylightSavingTimeBean.getStartDay().parseMonthWeekDay();
                            daylightSavingTimeBean.getStartDay().parseTime();
                            daylightSavingTimeBean.getStopDay().parseMonthWeekDay();
                            daylightSavingTimeBean.getStopDay().parseTime();
                            message.arg1 = 0;
                            getDstDdsRequest.setResultData(daylightSavingTimeBean);
                        } else {
                            message.arg1 = 0;
                            getDstDdsRequest.setResultData(daylightSavingTimeBean);
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20529: {
                    I8HReplayRequsetBean getDstDdsNvrRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] getDstDdsNvrBytes = new byte[1024];//存储Data
                    int getDstddsNvrRes[] = new int[2];
                    int getDstddsNvrResult = I8HAPI.TranData(getDstDdsNvrRequest.getUserHandler(), "frmDDSTPara",
                            getDstDdsNvrRequest.getContext().getBytes(), getDstDdsNvrBytes, getDstddsNvrRes);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_DST_NVR=bytes==" + I8HAPI.GetLastError() + "=======" + new String(getDstDdsNvrBytes));
                    if (getDstddsNvrResult == 1) {
                        DaylightSavingTimeBean nvrTimeSet = null;
                        String timezoneNetNvrResult = new String(getDstDdsNvrBytes, "UTF-8");
                        timezoneNetNvrResult = timezoneNetNvrResult.substring("{".length(),
                                timezoneNetNvrResult.lastIndexOf("}"));
                        timezoneNetNvrResult = "{" + timezoneNetNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNetNvrResult);
                        if (jsonObject_timezone.getInt("Result") == 0) {
                            nvrTimeSet = new DaylightSavingTimeBean();
                            JSONObject Data = jsonObject_timezone.getJSONObject("Data");
                            nvrTimeSet.setEnable(Data.getInt("EnableDST"));
                            // DSTBias is stored as read, without the division by 60 applied to the
                            // IPC reply.
                            nvrTimeSet.setOffset(Data.getInt("DSTBias"));
                            nvrTimeSet.setType(Data.getInt("DSTMode"));
                            DaylightSavingTimeBean.DayBean startDate = new DaylightSavingTimeBean.DayBean();
                            JSONObject beginPoint = Data.getJSONObject("BeginPoint");
                            int month = beginPoint.getInt("Month");
                            int weekNo = beginPoint.getInt("WeekNo");
                            int weeDate = beginPoint.getInt("WeekDate");
                            int hour = beginPoint.getInt("Hour");
                            int min = beginPoint.getInt("Min");
                            String m_month, m_weekno, m_weekDate, m_hour, m_min;
                            // The begin point is rebuilt into the same string form the IPC reply
                            // uses. Month, week number and weekday are two digits each, giving six
                            // characters, and the time becomes HHmm00. Month 3, week 2 and weekday
                            // 0 at 2:05 give "030200" and "020500".
                            if (month < 10) {
                                m_month = "0" + month;
                            } else {
                                m_month = "" + month;
                            }
                            if (weekNo < 10) {
                                m_weekno = "0" + weekNo;
                            } else {
                                m_weekno = "" + weekNo;
                            }
                            if (weeDate < 10) {
                                m_weekDate = "0" + weeDate;
                            } else {
                                m_weekDate = "" + weeDate;
                            }
                            if (hour < 10) {
                                m_hour = "0" + hour;
                            } else {
                                m_hour = "" + hour;
                            }
                            if (min < 10) {
                                m_min = "0" + min;
                            } else {
                                m_min = "" + min;
                            }
                            startDate.setMonthWeekDay(m_month + m_weekno + m_weekDate);
                            startDate.setTime(m_hour + m_min + "00");
                            DaylightSavingTimeBean.DayBean stopDate = new DaylightSavingTimeBean.DayBean();
                            // The end point is padded the same way as the begin point.
                            JSONObject endPoint = Data.getJSONObject("EndPoint");

                            int month1 = endPoint.getInt("Month");
                            int weekNo1 = endPoint.getInt("WeekNo");
                            int weeDate1 = endPoint.getInt("WeekDate");
                            int hour1 = endPoint.getInt("Hour");
                            int min1 = endPoint.getInt("Min");
                            String m_month1, m_weekno1, m_weekDate1, m_hour1, m_min1;
                            if (month1 < 10) {
                                m_month1 = "0" + month1;
                            } else {
                                m_month1 = "" + month1;
                            }
                            if (weekNo1 < 10) {
                                m_weekno1 = "0" + weekNo1;
                            } else {
                                m_weekno1 = "" + weekNo1;
                            }
                            if (weeDate1 < 10) {
                                m_weekDate1 = "0" + weeDate1;
                            } else {
                                m_weekDate1 = "" + weeDate1;
                            }
                            if (hour1 < 10) {
                                m_hour1 = "0" + hour1;
                            } else {
                                m_hour1 = "" + hour1;
                            }
                            if (min1 < 10) {
                                m_min1 = "0" + min1;
                            } else {
                                m_min1 = "" + min1;
                            }
                            stopDate.setMonthWeekDay(m_month1 + m_weekno1 + m_weekDate1);
                            stopDate.setTime(m_hour1 + m_min1 + "00");
                            nvrTimeSet.setStartDay(startDate);
                            nvrTimeSet.setStopDay(stopDate);
                            nvrTimeSet.getStartDay().parseMonthWeekDay();
                            nvrTimeSet.getStartDay().parseTime();
                            nvrTimeSet.getStopDay().parseMonthWeekDay();
                            nvrTimeSet.getStopDay().parseTime();
                            message.arg1 = 0;
                            getDstDdsNvrRequest.setResultData(nvrTimeSet);
                        } else {
                            // As in the IPC read, a non-zero Result gives arg1 0 with null result
                            // data.
                            message.arg1 = 0;
                            getDstDdsNvrRequest.setResultData(nvrTimeSet);
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20530: {
                    I8HReplayRequsetBean setDstDdsRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] setDstDdsBytes = new byte[1024];//存储Data
                    int setDstddsRes[] = new int[2];
                    boolean setDstDdsResult = false;
                    int setDstdds = I8HAPI.TranData(setDstDdsRequest.getUserHandler(), "frmDstPara",
                            setDstDdsRequest.getContext().getBytes(), setDstDdsBytes, setDstddsRes);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_DST_IPC_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(setDstDdsBytes));
                    if (setDstdds == 1) {
                        String timezoneSetDstDdsResult = new String(setDstDdsBytes, "UTF-8");
                        timezoneSetDstDdsResult = timezoneSetDstDdsResult.substring("{".length(),
                                timezoneSetDstDdsResult.lastIndexOf("}"));
                        timezoneSetDstDdsResult = "{" + timezoneSetDstDdsResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneSetDstDdsResult);
                        // The device's Result becomes a boolean in result data. arg1 0 only says
                        // the request went through.
                        setDstDdsResult = jsonObject_timezone.getInt("Result") == 0;
                        message.arg1 = 0;
                        setDstDdsRequest.setResultData(setDstDdsResult);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20531: {
                    I8HReplayRequsetBean setDstDdsNvrRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] setDstDdsNvrBytes = new byte[1024];//存储Data
                    int setDstddsNvrRes[] = new int[2];
                    boolean setDstDdsNvrResult = false;
                    int setDstdds_nvr = I8HAPI.TranData(setDstDdsNvrRequest.getUserHandler(), "frmDDSTPara",
                            setDstDdsNvrRequest.getContext().getBytes(), setDstDdsNvrBytes, setDstddsNvrRes);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_DST_NVR_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(setDstDdsNvrBytes));
                    if (setDstdds_nvr == 1) {
                        String timezoneSetNvrDstDdsResult = new String(setDstDdsNvrBytes, "UTF-8");
                        timezoneSetNvrDstDdsResult = timezoneSetNvrDstDdsResult.substring("{".length(),
                                timezoneSetNvrDstDdsResult.lastIndexOf("}"));
                        timezoneSetNvrDstDdsResult = "{" + timezoneSetNvrDstDdsResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneSetNvrDstDdsResult);
                        // Same boolean convention as the IPC daylight-saving write.
                        setDstDdsNvrResult = jsonObject_timezone.getInt("Result") == 0;
                        message.arg1 = 0;
                        setDstDdsNvrRequest.setResultData(setDstDdsNvrResult);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20532: {   //开始语音对讲
                    StartVoiceCom startCom = (StartVoiceCom) message.obj;
                    long isVoiceCom = I8HAPI.StartVoiceCom(startCom.getUserId(), startCom.getChannel(), startCom.getAudioType(),
                            startCom.getCallBack());
                    Log.e("wy", "I8H_START_VOICECOM result=" + isVoiceCom + "=========" + I8HAPI.GetLastError());
                    // A zero handle means the talk session did not start. Any other handle goes
                    // back through setResult and is what 20533 later expects in message.obj.
                    if (isVoiceCom == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    } else {
                        message.arg1 = 0;
                        startCom.setResult(isVoiceCom);
                    }

                    break;
                }
                case 20533: {  //结束语音对讲
                    // message.obj must hold a boxed long, the handle returned by 20532. Anything
                    // else fails the cast and the outer handler sets arg1 1.
                    long voiceHhandle = (long) message.obj;
                    // StopVoiceCom reports failure as 0, where most other calls here are tested
                    // against 1.
                    if (I8HAPI.StopVoiceCom(voiceHhandle) == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    } else {
                        message.arg1 = 0;
                    }
                    break;
                }
                case 20545: {
                    I8HReplayRequsetBean contro = (I8HReplayRequsetBean) message.obj;
                    JSONObject pauseJson = new JSONObject();
                    // An empty JSON object is sent with getChannel() as the second argument. The
                    // result is only logged, and arg1 and arg2 stay as the message arrived.
                    int pauseRes = I8HAPI.PlayBackControl(contro.getUserHandler(), contro.getChannel(), pauseJson.toString());
                    Log.e("wy", "=I8H_REPLAY_PAUSE===" + I8HAPI.GetLastError() + "====" + pauseRes);
                    break;
                }
                case 20536: {
                    I8HReplayRequsetBean stopRequsetBean = (I8HReplayRequsetBean) message.obj;
                    int stopRes = I8HAPI.StopPlayBack(stopRequsetBean.getUserHandler());
                    Log.e("wy", "=I8H_REPLAY_STOP===" + I8HAPI.GetLastError() + "====" + stopRes + "========" + stopRequsetBean.getUserHandler());
                    if (stopRes == 1) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        // On failure the user handle goes into the result data along with the
                        // error.
                        stopRequsetBean.setResultData(stopRequsetBean.getUserHandler());
                    }
                    break;
                }
                case 20537: {
                    I8HReplayRequsetBean speedRequsetBean = (I8HReplayRequsetBean) message.obj;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Speed", speedRequsetBean.getChannel());
                    // Playback speed uses 5 as the second argument and takes the speed value from
                    // getChannel(). The result is only logged.
                    int speedRes = I8HAPI.PlayBackControl(speedRequsetBean.getUserHandler(), 5, jsonObject.toString());
                    Log.e("wy", "=I8H_REPLAY_SPEED===" + I8HAPI.GetLastError() + "====" + speedRes);
                    break;
                }
                case 20544: {
                    I8HReplayRequsetBean voiceRequsetBean = (I8HReplayRequsetBean) message.obj;
                    // The control code comes from getChannel() and the JSON text from
                    // getContext(). The result is only logged.
                    int voiceRes = I8HAPI.PlayBackControl(voiceRequsetBean.getUserHandler(), voiceRequsetBean.getChannel(), voiceRequsetBean.getContext());
                    Log.e("wy", "=I8H_REPLAY_VOICE===" + I8HAPI.GetLastError() + "====" + voiceRes);
                    break;
                }
                case 20546: {
                    I8HReplayRequsetBean speedScreeRequsetBean = (I8HReplayRequsetBean) message.obj;
                    byte[] rawSThumbData = new byte[1024 * 1024 * 2];
                    int nSThumbDataLen[] = new int[2];
                    int speedScreeRes = I8HAPI.CaptureJPEGPicture(speedScreeRequsetBean.getUserHandler(), speedScreeRequsetBean.getChannel(), rawSThumbData, nSThumbDataLen);
                    if (speedScreeRes != 1) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    } else {
                        // Only the first nSThumbDataLen[0] bytes are written, so the unused tail
                        // of the 2 MB buffer never reaches the file at getContext().
                        byte[] arry = Arrays.copyOfRange(rawSThumbData, 0, nSThumbDataLen[0]);
                        File f = new File(speedScreeRequsetBean.getContext());
                        try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                            fileOutputStream.write(arry, 0, arry.length);
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        message.arg1 = 0;
                        message.arg2 = speedScreeRes;
                    }
                    Log.e("wy", "=I8H_REPLAY_SCREE_SHOT===" + I8HAPI.GetLastError() + "====" + speedScreeRes + "======" + speedScreeRequsetBean.getContext());
                    break;
                }
                case 20547: {
                    I8HReplayRequsetBean startRequsetBean = (I8HReplayRequsetBean) message.obj;
                    Log.e("wy", "I8H_REPLAY_START_IPC stat:" + startRequsetBean.getContext());
                    long startRes = I8HAPI.PlayBackByTimev2(startRequsetBean.getUserHandler(), startRequsetBean.getContext(), startRequsetBean.getRequstData());
                    Log.e("wy", "I8H_REPLAY_START_IPC===" + I8HAPI.GetLastError() + "======" + startRes);
                    // arg1 is 0 whatever PlayBackByTimev2 returns. The returned value goes into
                    // result data for the caller to check.
                    message.arg1 = 0;
                    startRequsetBean.setResultData(startRes);
                    break;
                }
                case 20548: {
                    I8HReplayRequsetBean startNVRRequsetBean = (I8HReplayRequsetBean) message.obj;
                    Log.e("wy", "I8H_REPLAY_START_NVR stat:" + startNVRRequsetBean.getContext());
                    long startNvrRes = I8HAPI.PlayBackByTimev2(startNVRRequsetBean.getUserHandler(), startNVRRequsetBean.getContext(), startNVRRequsetBean.getRequstData());
                    Log.e("wy", "I8H_REPLAY_START_NVR===" + I8HAPI.GetLastError() + "======" + startNvrRes);
                    // Same as the IPC start: arg1 is always 0 and the returned value is left for
                    // the caller.
                    message.arg1 = 0;
                    startNVRRequsetBean.setResultData(startNvrRes);
                    break;
                }
                case 20550: {
                    byte[] errContexts = new byte[1024];
                    I8HDeviceInfo datas = (I8HDeviceInfo) message.obj;
                    // Same login as 20483, but with no serial check and no database write. On
                    // success message.obj is replaced by a new object marked 1. The object passed
                    // in is marked 2 first and keeps that mark if login fails.
                    datas.setIsLogin(2);
                    long userHandlerNo = I8HAPI.Login(datas.getIp(), datas.getPort(), datas.getUserName(), datas.getPassWord(), errContexts);
                    if (userHandlerNo == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        break;
                    }
                    datas = formatI8HDeviceInfo(userHandlerNo, errContexts, datas.getDeviceName(), datas.getIp(), datas
                                    .getPort() + "", datas.getUserName(),
                            datas.getPassWord());
                    datas.setIsLogin(1);
                    message.arg1 = 0;
                    message.obj = datas;
                    break;
                }
                case 20576: {
                    I8HReplayRequsetBean voiceConfigRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] voiceConfigBytes = new byte[1024 * 1024];//存储Data
                    int voiceConfigRes[] = new int[2];
                    int voiceConfigResult = I8HAPI.TranData(voiceConfigRequest.getUserHandler(), "frmAudioAlarmCfg",
                            voiceConfigRequest.getContext().getBytes(), voiceConfigBytes, voiceConfigRes);
                    Log.e("wy", "=I8H_DEVICE_SET_AI_VOICE_CONFIG=bytes==" + I8HAPI.GetLastError() + "=======" + new String(voiceConfigBytes));
                    if (voiceConfigResult == 1) {
                        VoiceConfigBean voiceConfigBean = new VoiceConfigBean();
                        String voiceConfigResponse = new String(voiceConfigBytes, "UTF-8");
                        voiceConfigResponse = voiceConfigResponse.substring("{".length(), voiceConfigResponse.lastIndexOf("}"));
                        voiceConfigResponse = "{" + voiceConfigResponse + "}";
                        JSONObject jsonObject_voiceConfig = new JSONObject(voiceConfigResponse);
                        int result_code = jsonObject_voiceConfig.getInt("Result");
                        // ResultCode is set only when Result is 0. Otherwise the bean keeps its
                        // defaults while arg1 is 0.
                        if (result_code == 0) {
                            voiceConfigBean.setResultCode(result_code);
                            // ResList is kept as raw JSON text and is not parsed here.
                            voiceConfigBean.setResList(jsonObject_voiceConfig.getJSONObject("Data").getJSONArray("ResList").toString());
                        }
                        message.arg1 = 0;
                        voiceConfigRequest.setResultData(voiceConfigBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20577: {
                    I8HReplayRequsetBean voiceConfigSetRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] voiceConfigSetBytes = new byte[1024 * 1024];//存储Data
                    int voiceConfigSetRes[] = new int[2];
                    int voiceConfigSetResult = I8HAPI.TranData(voiceConfigSetRequest.getUserHandler(), "frmAudioAlarmCfg",
                            voiceConfigSetRequest.getContext().getBytes(), voiceConfigSetBytes, voiceConfigSetRes);
                    Log.e("wy", "=I8H_DEVICE_SET_AI_VOICE_CONFIG_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(voiceConfigSetBytes));
                    if (voiceConfigSetResult == 1) {
                        String voiceConfigSetResponse = new String(voiceConfigSetBytes, "UTF-8");
                        voiceConfigSetResponse = voiceConfigSetResponse.substring("{".length(), voiceConfigSetResponse.lastIndexOf("}"));
                        voiceConfigSetResponse = "{" + voiceConfigSetResponse + "}";
                        boolean res = new JSONObject(voiceConfigSetResponse).getInt("Result") == 0;
                        message.arg1 = 0;
                        voiceConfigSetRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20578: {
                    I8HReplayRequsetBean voiceTimeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] voiceTimeBytes = new byte[1024 * 1024];//存储Data
                    int voiceTimeRes[] = new int[2];
                    int voiceTimeResult = I8HAPI.TranData(voiceTimeRequest.getUserHandler(), "frmActionAlarmTimePara",
                            voiceTimeRequest.getContext().getBytes(), voiceTimeBytes, voiceTimeRes);
                    Log.e("wy", "=I8H_DEVICE_SET_AI_VOICE_TIME=bytes==" + I8HAPI.GetLastError() + "=======" + new String(voiceTimeBytes));
                    if (voiceTimeResult == 1) {
                        String voiceTimeResponse = new String(voiceTimeBytes, "UTF-8");
                        voiceTimeResponse = voiceTimeResponse.substring("{".length(), voiceTimeResponse.lastIndexOf("}"));
                        voiceTimeResponse = "{" + voiceTimeResponse + "}";
                        // The value is discarded. The call only makes a reply without Result
                        // throw, so the outer handler reports it as arg1 1 before Gson maps the
                        // reply.
                        new JSONObject(voiceTimeResponse).getInt("Result");
                        VoiceLinkTimeBean voiceLinkTimeBean = mGson.fromJson(voiceTimeResponse, VoiceLinkTimeBean.class);
                        message.arg1 = 0;
                        voiceTimeRequest.setResultData(voiceLinkTimeBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20579: {
                    I8HReplayRequsetBean voiceTimeSetRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] voiceTimeSetBytes = new byte[1024 * 1024];//存储Data
                    int voiceTimeSetRes[] = new int[2];
                    int voiceTimeSetResult = I8HAPI.TranData(voiceTimeSetRequest.getUserHandler(), "frmActionAlarmTimePara",
                            voiceTimeSetRequest.getContext().getBytes(), voiceTimeSetBytes, voiceTimeSetRes);
                    Log.e("wy", "=I8H_DEVICE_SET_AI_VOICE_TIME_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(voiceTimeSetBytes));
                    if (voiceTimeSetResult == 1) {
                        String voiceTimeSetResponse = new String(voiceTimeSetBytes, "UTF-8");
                        voiceTimeSetResponse = voiceTimeSetResponse.substring("{".length(), voiceTimeSetResponse.lastIndexOf("}"));
                        voiceTimeSetResponse = "{" + voiceTimeSetResponse + "}";
                        // The device's Result becomes a boolean in result data, separate from
                        // arg1.
                        boolean res = new JSONObject(voiceTimeSetResponse).getInt("Result") == 0;
                        message.arg1 = 0;
                        voiceTimeSetRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20580: { //智能能力对应的报警联动类型
                    I8HReplayRequsetBean smartAbilityRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] smartAbilityBytes = new byte[1024 * 1024];//存储Data
                    int smartAbilityRes[] = new int[2];
                    int smartAbilityResult = I8HAPI.TranData(smartAbilityRequest.getUserHandler(), "frmGetSmartAbility",
                            smartAbilityRequest.getContext().getBytes(), smartAbilityBytes, smartAbilityRes);
                    Log.e("wy", "=I8H_DEVICE_SET_SMART_ABILITY=bytes==" + I8HAPI.GetLastError() + "=======" + new String(smartAbilityBytes));
                    if (smartAbilityResult == 1) {
                        String smartAbilityResponse = new String(smartAbilityBytes, "UTF-8");
                        smartAbilityResponse = smartAbilityResponse.substring("{".length(), smartAbilityResponse.lastIndexOf("}"));
                        smartAbilityResponse = "{" + smartAbilityResponse + "}";
                        JSONObject jsonObject_smart = new JSONObject(smartAbilityResponse);
                        int result_code = jsonObject_smart.getInt("Result");
                        // The bean is returned even when Result is non-zero, then without a result
                        // code or list.
                        VoiceAlarmLinkBean voiceAlarmLinkBean = new VoiceAlarmLinkBean();
                        if (result_code == 0) {
                            JSONArray smartList = jsonObject_smart.getJSONObject("Data").getJSONArray("List");
                            List<VoiceAlarmLinkBean.AlarmLinkBean> alarmLinkBeans = new ArrayList<>();
                            // The list follows this fixed key order, not the order of keys in the
                            // reply. Each key present sets the fields and adds to the list.
                            for (int k = 0; k < smartList.length(); k++) {
                                JSONObject temp = smartList.getJSONObject(k);
                                VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                if (temp.has("CounterWire")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string1));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(1);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectWire")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string2));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(2);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                // DetectRegion and ElectronFence both lead to detect link type 3.
                                if (temp.has("DetectRegion") || temp.has("ElectronFence")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string4));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(3);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("ObjectRegion")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string5));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(4);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("SoundDetect")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string15));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(5);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("SmartMotion")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string11));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(6);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("VideoDiagnose")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string14));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(7);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectFire")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string13));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(8);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectPlate")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string12));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(9);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectFace")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string16));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(10);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("Retrograde")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string7));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(11);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("HighDensity")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string8));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(12);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("MaxHeight")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string9));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(13);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("ScenceChange")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string10));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(15);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectPerson")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string17));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(16);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectAbsent")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string18));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(17);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("EBike")) {
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string19));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(21);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                            }
                            voiceAlarmLinkBean.setResultcode(0);
                            voiceAlarmLinkBean.setAlarmLinkList(alarmLinkBeans);
                        }
                        message.arg1 = 0;
                        smartAbilityRequest.setResultData(voiceAlarmLinkBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                case 20581: {
                    I8HReplayRequsetBean alarmLinkRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] alarmLinkBytes = new byte[1024 * 1024];//存储Data
                    int alarmLinkRes[] = new int[2];
                    int alarmLinkResult = I8HAPI.TranData(alarmLinkRequest.getUserHandler(), "frmDetectLinkPara",
                            alarmLinkRequest.getContext().getBytes(), alarmLinkBytes, alarmLinkRes);
                    Log.e("wy", "=I8H_DEVICE_SET_ALARM_LINK=bytes==" + I8HAPI.GetLastError() + "=======" + new String(alarmLinkBytes));
                    if (alarmLinkResult == 1) {
                        String alarmLinkResponse = new String(alarmLinkBytes, "UTF-8");
                        alarmLinkResponse = alarmLinkResponse.substring("{".length(), alarmLinkResponse.lastIndexOf("}"));
                        alarmLinkResponse = "{" + alarmLinkResponse + "}";
                        // Discarded on purpose, as in 20578: a reply without Result throws and
                        // reaches the outer handler.
                        new JSONObject(alarmLinkResponse).getInt("Result");
                        PersonLinkBean personLinkBean = mGson.fromJson(alarmLinkResponse, PersonLinkBean.class);
                        message.arg1 = 0;
                        // arg2 carries the request's channel on success and on failure alike, so
                        // the caller can tell which channel a reply belongs to. No SDK error code
                        // is passed.
                        message.arg2 = alarmLinkRequest.getChannel();
                        alarmLinkRequest.setResultData(personLinkBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = alarmLinkRequest.getChannel();
                    }
                    break;
                }
                case 20582: {
                    I8HReplayRequsetBean alarmLinkSetRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] alarmLinkSetBytes = new byte[1024 * 1024];//存储Data
                    int alarmLinkSetRes[] = new int[2];
                    int alarmLinkSetResult = I8HAPI.TranData(alarmLinkSetRequest.getUserHandler(), "frmDetectLinkPara",
                            alarmLinkSetRequest.getContext().getBytes(), alarmLinkSetBytes, alarmLinkSetRes);
                    Log.e("wy", "=I8H_DEVICE_SET_ALARM_LINK_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(alarmLinkSetBytes));
                    if (alarmLinkSetResult == 1) {
                        String alarmLinkSetResponse = new String(alarmLinkSetBytes, "UTF-8");
                        alarmLinkSetResponse = alarmLinkSetResponse.substring("{".length(), alarmLinkSetResponse.lastIndexOf("}"));
                        alarmLinkSetResponse = "{" + alarmLinkSetResponse + "}";
                        boolean res = new JSONObject(alarmLinkSetResponse).getInt("Result") == 0;
                        message.arg1 = 0;
                        // Same rule as the read: arg2 is the channel, and the device's verdict is
                        // the boolean in result data.
                        message.arg2 = alarmLinkSetRequest.getChannel();
                        alarmLinkSetRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = alarmLinkSetRequest.getChannel();
                    }
                    break;
                }

                // 20584 and 20585 go to the same handler, as do 20592 and 20593.
                case 20584:
                    getChannelEcondeAbilityRes(message);
                    break;
                case 20585:
                    getChannelEcondeAbilityRes(message);
                    break;
                case 20592:
                    getChannelEcondeConfigRes(message);
                    break;
                case 20593:
                    getChannelEcondeConfigRes(message);
                    break;
                case 20594:
                    setChannelEcondeConfigRes(message);
                    break;
                case 20595:
                    getRecordPlanRes(message);
                    break;
                case 20596:
                    setRecordPlanRes(message);
                    break;
                case 20597:
                    getNVRChildDeviceInfoRes(message);
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing, a cast or a missing key lands here. arg1 becomes 1 and
            // arg2 whatever GetLastError() reports at that moment, which need not relate to the
            // exception.
            message.arg1 = 1;
            message.arg2 = I8HAPI.GetLastError();
            Log.e("wy", "=========" + e.toString());
        }
        // The same Message instance is returned in every case. obj is replaced only by the two
        // login cases.
        return message;
    }
	
}
