package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import org.json.JSONException;
import org.json.JSONObject;

// Manages direct IP connections to I8H devices.
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {

    /** */
    Integer lock;

    /**
     * Keyed by serial number and guarded by lock.
     */
    Map<String, I8HDeviceInfo> map;

    /** 任務隊列 */
    LinkedBlockingDeque<Message> taskPerformed;

    /** 任务线程运行标志 */
    boolean taskRunFlag;

    /** I8H设备列表上传锁 */
    Integer addMapLock;

    /** I8H设备列表上传列表 */
    private Map<String, I8HDeviceInfo> addMap;

    // 初始化状态
    enum  I8HStatus{
        /** 未初始化 */
        I8H_UNINITIALIZED,
        /** 初始化中 */
        I8H_INITIALIZING,
        /** 已初始化 */
        I8H_INITIALIZED
    }

    /**
     * Routes each result by message.what to the fragments registered under the given names.
     * Unknown codes are ignored.
     */
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case 20481:
            case 20482:

                sendLiveDataMessage("IPConnectionSearchFragment",message);
                break;
            case 20483:
                if (message.arg1 == 0) {
                    // arg1 0 means success. The list is reloaded for the current user, using "0"
                    // when no one is logged in.
                    querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean() == null
                            ? "0"
                            : UserInfoController.getInstance().getUserInfoBean().getUserId());

                    /** 刷新UI界面*/
                    updataUIData();
                } else if (message.arg1 == 1 && message.arg2 == 9) {
                        // The error code is appended to the message text, so arg2 9 shows the
                        // operation_failed text followed by "9".
                        message.obj = MyApplication.getInstance().getResources().getString(R.string.operation_failed) + message.arg2;
                } else if (message.arg1 == 1 && message.arg2 == 2457) {
                    /** 设备已被添加 */
                    message.obj = MyApplication.getInstance().getResources().getString(R.string.device_added);
                } else if (message.arg1 == 1) {
                    int hetdk = message.arg2;
                }
                // Both connection screens get the message, with obj possibly replaced by a text
                // above.
                sendLiveDataMessage("IPConnectionIPFragment",message);
                sendLiveDataMessage("IPConnectionSearchFragment",message);
                break;
            case 20484:
            case 20485:
            case 20486:
            case 20549:
            case 65689:
            case 65690:
            case 65692:
            case 65693:
                sendLiveDataMessage("I8HMediaPlayFragment",message);
                break;
            case 20491:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20492:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20493:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20494:
                sendLiveDataMessage("DeviceAI4DirectFragment",message);
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                break;
            case 20495:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                break;
            case 20496:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIEbikeZonesetting4DirectFragment",message);
                break;
            case 20497:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIEbikeTheirTime4DirectFragment",message);
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonTheirTime4DirectFragment",message);
                break;
            case 20498:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIEbikeTheirTime4DirectFragment",message);
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonTheirTime4DirectFragment",message);
                break;
            case 20499:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                break;
            case 20500:
                sendLiveDataMessage("AIEbikeSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                break;
            case 20501:
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                break;
            case 20502:
                sendLiveDataMessage("AIPersonSet4DirectFragment",message);
                sendLiveDataMessage("AIPersonZonesetting4DirectFragment",message);
                break;
            case 20503:
                sendLiveDataMessage("DeviceBaseInfo4DirectFragment",message);
                break;
            case 20504:
                sendLiveDataMessage("NetWorkInfo4DirectFragment",message);
                break;
            case 20505:
                sendLiveDataMessage("NetWorkInfo4DirectFragment",message);
                break;
            case 20512:
                sendLiveDataMessage("NetWorkInfo4DirectFragment",message);
                break;
            case 20513:
                sendLiveDataMessage("ChannelInfo4DirectFragment",message);
                break;
            case 20514:
                sendLiveDataMessage("DeviceBaseInfoOption4DirectFragment",message);
                break;
            case 20515:
                sendLiveDataMessage("DiskInfo4DirectFragment",message);
                break;
            case 20516:
                sendLiveDataMessage("DiskInfo4DirectFragment",message);
                break;
            case 20518:
                sendLiveDataMessage("DeviceTimeSet4DirectFragment",message);
                break;
            case 20519:
                sendLiveDataMessage("DeviceTimeSet4DirectFragment",message);
                break;
            case 20520:
                sendLiveDataMessage("DeviceTimeSet4DirectFragment",message);
                break;
            case 20521:
                sendLiveDataMessage("DeviceTimeSet4DirectFragment",message);
                break;
            case 20528:
                sendLiveDataMessage("DaylignhSavingTime4DirectFragment",message);
                break;
            case 20529:
                sendLiveDataMessage("DaylignhSavingTime4DirectFragment",message);
                break;
            case 20530:
                sendLiveDataMessage("DaylignhSavingTime4DirectFragment",message);
                break;
            case 20531:
                sendLiveDataMessage("DaylignhSavingTime4DirectFragment",message);
                break;
            case 20532:
                sendLiveDataMessage("I8HMediaPlayFragment",message);
                break;
            case 20533:
                sendLiveDataMessage("I8HMediaPlayFragment",message);
                break;
            case 20536:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20546:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20547:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20548:
                sendLiveDataMessage("MediaPlayVideo4DirectFragment",message);
                break;
            case 20550:/** 添加设备返回 */
                Object obj1 = message.obj;
                // obj must be an I8HDeviceInfo. A null obj fails at getSerialNo just below.
                I8HDeviceInfo devcieInfo = (I8HDeviceInfo) obj1;

                UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();

                String uId = userInfo != null
                        ? userInfo.getUserId()
                        : "0";
                // "0" stands for having no logged-in user, and such devices live only in the local
                // DB.
                if ("0".equals(uId)) {
                    // The device is written locally whatever arg1 is. An existing serial number
                    // for this user is updated in place, and any other is inserted.
                    if (DB.getInstance().queryI8HDeviceInfoExist(uId, devcieInfo.getSerialNo())) {
                        DB.getInstance().updataI8HDeviceInfo(uId, devcieInfo.getSerialNo(),
                                devcieInfo.getIp(), devcieInfo.getPort(), devcieInfo.getUserName(),
                                devcieInfo.getPassWord(), devcieInfo.getDeviceName(), devcieInfo.getDVRType());
                    } else {
                        DB.getInstance().insterOrUpdataI8HDeviceInfo(uId, devcieInfo.getSerialNo(),
                                devcieInfo.getIp(), devcieInfo.getPort(), devcieInfo.getUserName(),
                                devcieInfo.getPassWord(), devcieInfo.getDeviceName(), devcieInfo.getDVRType());
                    }
                    // The failure text replaces obj only after the device fields have been read
                    // from it. Moving this above the DB write would break the cast.
                    if (message.arg1 == 1 && message.arg2 == 9) {
                            message.obj = MyApplication.getInstance().getResources().getString(R.string.password_error);
                    }
                    sendLiveDataMessage("IPConnectionIPFragment",message);
                    sendLiveDataMessage("IPConnectionSearchFragment",message);
                } else {
                    // When a logged-in user's add succeeds, the device is sent to the server and
                    // no fragment is told yet. The break skips the notifications below.
                    if (message.arg1 == 0) {
                        addI8hDeviceToService(devcieInfo);
                        break;
                    }
                    if (message.arg1 == 1 && message.arg2 == 9) {
                            message.obj = MyApplication.getInstance().getResources().getString(R.string.password_error);
                    }
                    sendLiveDataMessage("IPConnectionIPFragment",message);
                    sendLiveDataMessage("IPConnectionSearchFragment",message);
                }
                break;
            case 20576:
            case 20580:
            case 20581:
            case 20582:
                sendLiveDataMessage("AIVoiceAlarmOutput4DirectFragment",message);
                break;
            case 20577:
                sendLiveDataMessage("AIVoiceRecord4DirectFragment",message);
                break;
            case 20578:
            case 20579:
                sendLiveDataMessage("AIVoiceTime4DirectFragment",message);
                break;
            case 20584:
            case 20585:
            case 20592:
            case 20593:
            case 20594:
                sendLiveDataMessage("ChannelEncodeSet4DirectFragment",message);
                break;
            case 20595:
                sendLiveDataMessage("ChannelVideoSet4DirectFragment",message);
                sendLiveDataMessage("ChannelSet4DirectFragment",message);
                break;
            case 20596:
                sendLiveDataMessage("ChannelVideoSet4DirectFragment",message);
                break;
            case 20597:
                sendLiveDataMessage("ChannelChildInfoNVR4DirectFragment",message);
                break;
            default:
                break;
        }

        // Every message counts as handled, including unknown codes.
        return true;
    }

    /**
     * 查询对应业务UID 的I8H设备信息并保存
     * @param uId
     */
    public void querySqlI8HDeviceInfo(String uId) {
        // Rows from the DB are merged into map without replacing entries already there, so live
        // entries keep their state.
        if ("0".equals(uId)) {
            synchronized (lock) {
                // The DB is read while holding lock, so map is not seen half-merged.
                Set<Map.Entry<String, I8HDeviceInfo>> infoEntrySet = DB.getInstance().queryI8HDeviceInfo(uId).entrySet();
                for (Map.Entry<String, I8HDeviceInfo> infoEntry : infoEntrySet) {
                    I8HDeviceInfo info = map.get(infoEntry.getKey());
                    if (info == null) {
                        map.put(infoEntry.getKey(), infoEntry.getValue());
                    }
                }
            }
            /** 启动登录任务 */
            loginTaskRun();
            /** 刷新UI界面*/
            updataUIData();
        } else {
            /** 已登录用户，向后台服务器请求账户关联的设备列表 */
            queryI8HDeviceInfo(uId);
        }
    }

    /** 向后台服务器查询账户关联的I8H设备 */
    private void queryI8HDeviceInfo(String uId) {
        try {
            /** 当前登录用户信息 */
            UserInfoBean loginI8HInfo = UserInfoController.getInstance().getUserInfoBean();
            // The request is carried in the pooled object's Bundle.
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle b = poolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(uId);
            // Reached only with a non-"0" uId, which assumes the user info is present. A null here
            // throws.
            arrayList.add(loginI8HInfo.getToken());
            arrayList.add(MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码

            // The verify strings are computed from these values in this order. Adding, removing or
            // reordering entries changes encode.
            ParameterVerifyBean pvb = EncryptionUtil.httParameterMd5(arrayList);
            jsonObject.put("userId", uId);
            jsonObject.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            jsonObject.put("token", loginI8HInfo.getToken());
            jsonObject.put("state", pvb.randomIndexString);
            jsonObject.put("encode", pvb.md5VerifyString);
            // The uid is stored next to the request body.
            b.putString("uid", uId);
            b.putString("httpRequest", jsonObject.toString());

            // The query goes out as what 20487 with arg1 1, and this controller receives the
            // result.
            Message msg = Message.obtain(null, 20487, 1, 0, poolObject);
            Model.peekInstance().request(msg, this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /** I8H添加设备 */
    private void addI8hDeviceToService(I8HDeviceInfo info) {
        try {
            // Entries are keyed by serial number. While a serial number is present, a repeated add
            // returns here without sending a second request.
            synchronized (addMapLock) {
                if (addMap.get(info.getSerialNo()) != null) {
                    /** 表示列表中已经存在该设备 */
                    return;
                }
                addMap.put(info.getSerialNo(), info);
            }

            /** 当前登录用户信息 */
            UserInfoBean loginI8HInfo = UserInfoController.getInstance().getUserInfoBean();
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle b = poolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(loginI8HInfo.getUserId());
            arrayList.add(loginI8HInfo.getToken());
            arrayList.add(info.getSerialNo());
            arrayList.add(info.getIp());
            // The port and DVR type are signed as strings. The JSON below also sends them as
            // strings.
            arrayList.add(info.getPort() + "");
            arrayList.add(info.getUserName());
            arrayList.add(info.getPassWord());
            arrayList.add(info.getDeviceName());
            arrayList.add(info.getDVRType() + "");
            arrayList.add(MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码

            ParameterVerifyBean pvb = EncryptionUtil.httParameterMd5(arrayList);

            jsonObject.put("userId", loginI8HInfo.getUserId());
            jsonObject.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            jsonObject.put("token", loginI8HInfo.getToken());
            jsonObject.put("state", pvb.randomIndexString);
            jsonObject.put("encode", pvb.md5VerifyString);
            jsonObject.put("serialNo", info.getSerialNo());
            jsonObject.put("ip", info.getIp());
            jsonObject.put("port", info.getPort() + "");
            jsonObject.put("nickName", info.getDeviceName());
            jsonObject.put("userName", info.getUserName());
            jsonObject.put("password", info.getPassWord());
            jsonObject.put("type", info.getDVRType() + "");

            b.putString("httpRequest", jsonObject.toString());
            // The device travels with the request so its data is available again when the result
            // comes back.
            b.putParcelable("Parcelable", info);
            // The add request goes out as what 20488 with arg1 1.
            Message msg = Message.obtain(null, 20488, 1, 0, poolObject);
            Model.peekInstance().request(msg, this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 修改I8H设备昵称
     * @param info
     */
    public void editDeviceName(I8HDeviceInfo info, String deviceName) {
        UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();

        String uId = userInfo != null
            ? userInfo.getUserId()
            : "0";
        if ("0".equals(uId)) {
            // The DB row and the in-memory entry are changed together under lock.
            synchronized (lock) {
                DB.getInstance().updataI8HDeviceInfo(uId, info.getSerialNo(),
                        info.getIp(), info.getPort(), info.getUserName(),
                        info.getPassWord(), deviceName, info.getDVRType());
                /** 修改数据 */
                I8HDeviceInfo info1 = map.get(info.getSerialNo());
                // The device must already be in map. A serial number not loaded there gives null
                // and throws.
                info1.setDeviceName(deviceName);

            }

            /** 刷新UI界面 */
            updataUIData();
            // 通知其他界面设备发生改动
            sendLiveDataMessage("I8HDeviceFragment",Message.obtain(null, 20490, 0, 0));
            // Both screens get the same 20490 notice once the local change is done.
            sendLiveDataMessage("DeviceSet4DirectFragment",Message.obtain(null, 20490, 0, 0));
        } else {
            /** 已登录用户，向后台修改设备昵称 */
            editI8hDeviceToService(info, deviceName);
        }
    }

    /**
     * 向后台修改I8H设备昵称
     * @param info
     */
    private void editI8hDeviceToService(I8HDeviceInfo info, String deviceName) {
        try {
            UserInfoBean loginI8HInfo = UserInfoController.getInstance().getUserInfoBean();
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle b = poolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(loginI8HInfo.getUserId());
            arrayList.add(loginI8HInfo.getToken());
            arrayList.add(info.getSerialNo());
            arrayList.add(info.getIp());
            arrayList.add(info.getPort() + "");
            arrayList.add(info.getUserName());
            arrayList.add(info.getPassWord());
            arrayList.add(deviceName);
            arrayList.add(MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            // In this list the vendor code comes before the type, while the add request signs the
            // type before the vendor.
            arrayList.add(info.getDVRType() + "");

            ParameterVerifyBean pvb = EncryptionUtil.httParameterMd5(arrayList);

            jsonObject.put("userId", loginI8HInfo.getUserId());
            jsonObject.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            jsonObject.put("token", loginI8HInfo.getToken());
            jsonObject.put("state", pvb.randomIndexString);
            jsonObject.put("encode", pvb.md5VerifyString);
            jsonObject.put("serialNo", info.getSerialNo());
            jsonObject.put("ip", info.getIp());
            // Here the port and type go into the JSON as numbers, while the signing list above
            // holds their string form.
            jsonObject.put("port", info.getPort());
            jsonObject.put("nickName", deviceName);
            jsonObject.put("userName", info.getUserName());
            jsonObject.put("password", info.getPassWord());
            jsonObject.put("type", info.getDVRType());
            b.putString("httpRequest", jsonObject.toString());
            // The server edit is sent as what 20490 with arg1 1. The local path notifies with
            // 20490 and arg1 0.
            Message msg = Message.obtain(null, 20490, 1, 0, poolObject);
            Model.peekInstance().request(msg, this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 解析设备返回的JSON信息，并设置连接信息
     * @param info
     */

    private I8HDeviceInfo formatI8HDeviceInfo(long operator, byte[] info, String deviceName,
                                                   String ip, String port, String userName, String passWord) {
        String i8HDeviceInfo = null;
        I8HDeviceInfo i8HDeviceInfo1 = null;
        try {
            // Decoding as UTF-8 does not fail on Android. If it did, null would be returned.
            i8HDeviceInfo = new String(info, "UTF-8");
            // Everything after the last closing brace is cut off, so the bytes must hold a single
            // JSON object. For example, "{...}" followed by padding becomes "{...}". If there is
            // no brace, lastIndexOf gives -1 and the result is an empty string. Gson then returns
            // null for it, and the next line throws a NullPointerException.
            i8HDeviceInfo = i8HDeviceInfo.substring(0, i8HDeviceInfo.lastIndexOf("}") + 1);
            Gson gson = new Gson();
            Log.e("IPDirectController","formatI8HDeviceInfo=" + i8HDeviceInfo);
            i8HDeviceInfo1 = gson.fromJson(i8HDeviceInfo, I8HDeviceInfo.class);
            i8HDeviceInfo1.setDeviceName(deviceName);
            i8HDeviceInfo1.setOperator(operator);
            i8HDeviceInfo1.setIp(ip);
            // A port that is not numeric throws NumberFormatException, which is not caught here.
            i8HDeviceInfo1.setPort(Integer.parseInt(port));
            i8HDeviceInfo1.setUserName(userName);
            i8HDeviceInfo1.setPassWord(passWord);
            // 标记为已登录
            i8HDeviceInfo1.setIsLogin(1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return i8HDeviceInfo1;
    }

    /**
     * The first four characters of the serial number are looked up in the device batch map. For
     * "ABCD1234" the key is "ABCD". A null or shorter serial number, or a missing batch bean,
     * throws inside the try and gives false.
     */
    public static boolean checkIsSerialNo(String serialNo) {
        try {
            if (SystemController.getInstance().getmDeviceBatchBean().getMap().get(serialNo.substring(0,4)) != null) {
                return true;
            }
        }catch (Exception e) {}
        return false;
    }

    /**
     * 解析设备返回的JSON信息，并沿用已有设备的连接信息
     * @param operator
     * @param info
     */

    private I8HDeviceInfo formatI8HDeviceInfo(long operator, byte[] info, I8HDeviceInfo i8HDeviceInfo) {
        String i8HDeviceInfo1 = null;
        I8HDeviceInfo i8HDeviceInfo2 = null;
        try {
            i8HDeviceInfo1 = new String(info, "UTF-8");
            i8HDeviceInfo1 = i8HDeviceInfo1.substring(0, i8HDeviceInfo1.lastIndexOf("}") + 1);
            Gson gson = new Gson();
            i8HDeviceInfo2 = gson.fromJson(i8HDeviceInfo1, I8HDeviceInfo.class);
            // Only the fields the device reports come from the JSON. The name, IP, port and
            // credentials are copied from the existing entry, so a re-login keeps what the user
            // entered.
            i8HDeviceInfo2.setDeviceName(i8HDeviceInfo.getDeviceName());
            i8HDeviceInfo2.setOperator(operator);
            i8HDeviceInfo2.setIp(i8HDeviceInfo.getIp());
            i8HDeviceInfo2.setPort(i8HDeviceInfo.getPort());
            i8HDeviceInfo2.setUserName(i8HDeviceInfo.getUserName());
            i8HDeviceInfo2.setPassWord(i8HDeviceInfo.getPassWord());
            // 标记为已登录
            i8HDeviceInfo2.setIsLogin(1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return i8HDeviceInfo2;
    }

    /**
     * 检测I8H初始化状态
     */
    public boolean checkI8HStatus() {
        // True only once initialized. Both other states return false, so the caller has to try
        // again later. Only the uninitialized state starts initI8H.
        if (getNowI8HStatus() == I8HStatus.I8H_INITIALIZED) {
            return true;
        } else if (getNowI8HStatus() == I8HStatus.I8H_INITIALIZING) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance()
                    .getResources().getString(R.string.i8h_initializing));
        } else if (getNowI8HStatus() == I8HStatus.I8H_UNINITIALIZED) {
            initI8H();
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance()
                    .getResources().getString(R.string.i8h_initializing));
        }
        return false;
    }

    /**
     * Each call starts its own consumer loop on an io thread and its own CompositeDisposable.
     */
    private void taskRun() {

        CompositeDisposable mCom = new CompositeDisposable();
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> e) throws Exception {
                // 循环取出任务队列中的消息
                while (taskRunFlag) {
                    // This blocks until a message arrives. Clearing taskRunFlag ends the loop only
                    // after the next take returns.
                    Message msg = taskPerformed.take();
                    // The lock is held while the message is prepared and emitted, so this step
                    // never overlaps with code that edits map under the same lock.
                    synchronized (lock) {
                        Message takeMsg = takeRunMessage(msg);
                        e.onNext(takeMsg);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Message>() {
                    Disposable dis;
                    @Override
                    public void onSubscribe(Disposable d) {
                        //在这里设置 mCom 操作的 Run Disposable，在Error,和Complete的时候使用
                        mCom.add(d);
                        // The subscription is kept so that onError and onComplete can dispose it
                        // and drop it from mCom.
                        dis = d;
                    }

                    @Override
                    public void onNext(Message msg) {
                        handleMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //终止发送
                        dis.dispose();
                        //将终止的Disposable 移除
                        mCom.remove(dis);
                    }

                    @Override
                    public void onComplete() {
                        //终止发送
                        dis.dispose();
                        //将终止的Disposable 移除
                        mCom.remove(dis);
                    }
                });
    }
}
