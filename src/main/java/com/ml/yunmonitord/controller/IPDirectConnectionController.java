/*
 * Drives devices reached by direct IP through the I8H SDK: login, discovery, video, talk-back,
 * device settings, and syncing the device list with the server. SDK work is queued as Android
 * Messages on taskPerformed and run one at a time on an RxJava IO thread by takeRunMessage while
 * lock is held. handleMessage then routes each result on the main thread to fragments over the
 * LiveData bus. A second IO loop logs in devices placed on waitLogMap. HTTP replies arrive in
 * CallBack, which merges server and DB entries into the map keyed by serial number. Many public
 * methods instead call the SDK synchronously and return the parsed result.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FindFileByTranDateBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HInitBean;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.MapBlockingQueue;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton controller for devices reached by IP through the I8H SDK. It keeps an in-memory map of
 * device info keyed by serial number, a queue of pending work, and handles the HTTP results for
 * device list, upload, delete and edit.
 * Manages direct IP connections to I8H devices.
 * Description: IP直连处理类,使用I8HSDK的时候
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {

    private final String TAG = "IPDirectController";
    /**
     * Monitor for map and for the work done by takeRunMessage, which holds it across each SDK
     * call. getDeviceList, clean, the CallBack merges and ExceptionCB therefore wait while a
     * device task runs. Autoboxing 1 yields Java's cached Integer, which is the same object as
     * addMapLock, so the two names share one monitor.
     */
    Integer lock = 1;
    /**
     * Devices shown to the user, keyed by serial number. Entries come from DB, from logins queued
     * with loginDevice and from the login loop. When a login succeeds the entry is replaced by a
     * new object rather than edited, so a caller still holding the old I8HDeviceInfo keeps its old
     * login state and handle.
     */
    Map<String, I8HDeviceInfo> map = new HashMap<>();
    /**
     * Pending SDK tasks. addTask appends from any thread, and the taskRun loop blocks in take
     * until one arrives, so tasks run in arrival order and never two at once. clean empties it,
     * which drops every task not yet taken.
     */
    LinkedBlockingDeque<Message> taskPerformed = new LinkedBlockingDeque<>();
    /**
     * Keeps both background loops alive, since each loop tests it before waiting for its next
     * item. It has to be true before taskRun and loginTask subscribe, otherwise a loop could find
     * it false on its IO thread and end at once.
     */
    boolean taskRunFlag = false;
    Integer addMapLock = 1;
    /**
     * Devices whose upload to the server is in flight, keyed by serial. addI8hDeviceToService
     * skips a serial already here, and CallBack's 20488 branch removes it when the reply comes,
     * whatever the reply says. So one device has at most one upload outstanding, and a later call
     * can upload it again.
     */
    private Map<String, I8HDeviceInfo> addMap = new HashMap<>();
    /**
     * Devices waiting for the login loop in loginTask, keyed by serial and built with 128.
     * loginTaskRun fills it and checks get first, so a serial that is already waiting is not added
     * a second time.
     */
    private MapBlockingQueue waitLogMap = new MapBlockingQueue<>(128);
    /**
     * Guards the check-then-put in loginTaskRun. Autoboxing 0 gives a cached Integer that differs
     * from the object behind lock and addMapLock, so this monitor is separate from theirs.
     */
    Integer waitLogMapLock = 0;
    /**
     * One shared Gson for the settings parsers. Gson instances can be shared across threads, and
     * this one is used both on the task thread and by the synchronous methods called from other
     * threads.
     */
    Gson mGson;
    /**
     * Holds the subscription of the login loop started by loginTask; that loop's observer removes
     * it again on error or completion.
     */
    private final CompositeDisposable mCom;

    /**
     * Stages of the SDK initialisation. initI8H moves from UNINITIALIZED to INITIALIZING and then
     * to INITIALIZED when Initv2 returns 1, or back to UNINITIALIZED otherwise. checkI8HStatus
     * reads the stage before either loginDevice method proceeds.
     */
    enum I8HStatus {
        I8H_UNINITIALIZED,
        I8H_INITIALIZING,
        I8H_INITIALIZED
    }
    /**
     * Written without synchronization; the constructor and initI8H are the writers shown, and
     * checkI8HStatus reads it through getNowI8HStatus.
     */
    private I8HStatus nowI8HStatus = I8HStatus.I8H_UNINITIALIZED;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built
     * controller to every thread that reads it.
     */
    private static volatile IPDirectConnectionController mIPDirectConnectionController = null;

    /**
     * Starts everything in a fixed order: initialise the SDK and register for its exception
     * callback, raise taskRunFlag, then start the task loop and the login loop. Both loops test
     * the flag on their IO thread, so raising it first keeps them from ending at once. Building
     * the controller does file copying and the native initialisation on the calling thread, which
     * is whichever thread first calls getInstance.
     */
    public IPDirectConnectionController() {
        mGson = new Gson();
        mCom = new CompositeDisposable();
        setNowI8HStatus(I8HStatus.I8H_UNINITIALIZED);
        initI8H();
        setTaskRunFlag(true);
        taskRun();
        loginTask();
    }

    private void setTaskRunFlag(boolean taskRunFlag) {
        this.taskRunFlag = taskRunFlag;
    }

    /**
     * Returns a snapshot list taken under lock, so the caller can iterate while the loops and
     * callbacks change map. Only the list is new; the I8HDeviceInfo objects in it are the same
     * ones held in map.
     */
    public ArrayList<I8HDeviceInfo> getDeviceList() {
        synchronized (lock) {
            return new ArrayList<I8HDeviceInfo>(map.values());
        }
    }

    /**
     * Reads map without taking lock, unlike getDeviceList, and returns null for a serial that is
     * not listed.
     */
    public I8HDeviceInfo getDeviceInfo(String serialNo) {
        return map.get(serialNo);
    }

    /**
     * Only queues task 20481, so true means queued, not started. takeRunMessage later calls
     * StartDiscovery with this controller as the user data, and each device found is delivered to
     * DiscoveryCB as JSON.
     */
    public boolean searchDevice() {
        addTask(Message.obtain(null, 20481, this));
        return true;
    }

    /**
     * Clears the device map and drops every queued task under lock. waitLogMap, addMap and DB are
     * left as they are, and no device is logged out through the SDK here.
     */
    public void clean() {
        synchronized (lock) {
            map.clear();
            taskPerformed.clear();
        }
    }

    /**
     * Posts one message to a single receiver on the LiveData bus; the name is the receiving
     * fragment's name, the same strings handleMessage uses when routing task results.
     */
    void sendLiveDataMessage(String name, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(name, msg);
    }

    /**
     * List form of sendLiveDataMessage, with the same effect as the List overload further down
     * that updataUIData calls.
     */
    void sendLiveDataMessageS(List<String> List, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(List, msg);
    }

    /**
     * Non-blocking and callable from any thread. The message runs later on the task thread, and
     * its obj must have the type the matching takeRunMessage case casts to; a wrong type throws
     * there and the task ends with arg1 1.
     */
    public void addTask(Message lMessage) {
        taskPerformed.add(lMessage);
    }

    /**
     * Queues task 20482, which calls StopDiscovery; as with searchDevice the true result only
     * means the task was queued.
     */
    public boolean searchDeviceStop() {
        addTask(Message.obtain(null, 20482, this));
        return true;
    }

    /**
     * Discovery callback with one device per call as JSON. The text is parsed into
     * IPConnnectionSearchBean and forwarded as 65703 to the search screen only when its serial is
     * non-empty and its first four characters are a known prefix. A parse error or a null bean
     * throws inside the try and is swallowed, so a bad reply is dropped without any message.
     */
    public void DiscoveryCB(String data, Object pUserData) {
        try {
            Log.e(TAG, data);
            Gson gson = new Gson();
            IPConnnectionSearchBean idis = gson.fromJson(data, IPConnnectionSearchBean.class);
            if (!TextUtils.isEmpty(idis.getSerialNo()) && checkIsSerialNo(idis.getSerialNo())) {
                sendLiveDataMessage("IPConnectionSearchFragment", Message.obtain(null, 65703, idis));
            }
        } catch (Exception e) {
        }
    }

    /**
     * SDK facade. Every call made through it here except RealPlay and StopRealPlay is also made on
     * the class I8HAPI elsewhere in this controller, so those are static methods and both call
     * forms reach the same code.
     */
    I8HAPI mI8HAPI = new I8HAPI();

    public I8HAPI getI8HApi() {
        return mI8HAPI;
    }

    /**
     * Receives HTTP replies from Model for requests this controller sent, with msg.what equal to
     * the code it sent and arg1 0 treated as success. The code reads back Bundle keys that its
     * senders stored before the request, such as uid, serialNos and httpRequest, so a new request
     * type must store what its branch here reads.
     */
    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = poolObject.getData();
        switch (msg.what) {
            // Device list reply. Both branches merge DB entries into map while holding lock, then
            // queue logins for devices that need one and refresh the list screen.
            case 20487:
                String userId = data.getString("uid");
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        // The first DB query is the state before the server's list is applied.
                        // compareDeviceList writes the server's devices through DB and uploads
                        // local devices the server does not list.
                        compareDeviceList(DB.getInstance().queryI8HDeviceInfo(userId), data.getParcelableArrayList("success_msg"));
                        Map<String, I8HDeviceInfo> sqlMap = DB.getInstance().queryI8HDeviceInfo(userId);
                        Set<Map.Entry<String, I8HDeviceInfo>> set = sqlMap.entrySet();
                        // DB is queried again so this merge sees what compareDeviceList just
                        // wrote. A new serial is added; an existing entry is replaced by the DB
                        // entry only when user name, password or device name differ, and otherwise
                        // the map entry with its login state is kept.
                        for (Map.Entry<String, I8HDeviceInfo> entry : set) {
                            I8HDeviceInfo info = map.get(entry.getKey());
                            if (info == null) {
                                map.put(entry.getKey(), entry.getValue());
                            } else {
                                if (info.getUserName().equals(entry.getValue().getUserName()) && info.getPassWord().equals(entry.getValue().getPassWord())
                                        && info.getDeviceName().equals(entry.getValue().getDeviceName())) {

                                } else {
                                    map.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                    }
                } else {
                    // Server query failed: only serials that DB holds for this account and that
                    // map lacks are added, and existing entries are left untouched.
                    synchronized (lock) {
                        Map<String, I8HDeviceInfo> sqlMap = DB.getInstance().queryI8HDeviceInfo(userId);
                        Set<Map.Entry<String, I8HDeviceInfo>> set = sqlMap.entrySet();
                        for (Map.Entry<String, I8HDeviceInfo> entry : set) {
                            I8HDeviceInfo info = map.get(entry.getKey());
                            if (info == null) {
                                map.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                }
                // Called after lock has been released in either branch. loginTaskRun only queues
                // devices whose isLogin is 3, and the login loop does the actual logins.
                loginTaskRun();
                updataUIData();

                break;
            // Upload reply from addI8hDeviceToService. The serial leaves addMap whatever the
            // outcome, so a later compare or add can upload it again; the reply is not otherwise
            // used.
            case 20488:
                I8HDeviceInfo info = data.getParcelable("Parcelable");
                if (info != null) {
                    synchronized (addMapLock) {
                        addMap.remove(info.getSerialNo());
                    }
                }
                break;
            // Delete reply. On success the serialNos text that deletI8hDeivce stored is parsed as
            // a JSON array, and each serial is removed through deleteSql and from map under lock.
            // In both branches the original message is forwarded so the settings screen can read
            // arg1.
            case 20489:
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        String userId1 = data.getString("userId");
                        String serialNos = data.getString("serialNos");
                        try {
                            // A malformed array stops the loop where it fails: serials before that
                            // point are already removed, and the refresh and forward below still
                            // run.
                            JSONArray array = new JSONArray(serialNos);
                            int size = array.length();
                            for (int i = 0; i < size; i++) {
                                String serialNo = array.getString(i);
                                deleteSql(userId1, serialNo);
                                map.remove(serialNo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        updataUIData();
                        sendLiveDataMessage("DeviceSet4DirectFragment", msg);
                    }
                } else {
                    sendLiveDataMessage("DeviceSet4DirectFragment", msg);
                }
                break;
            // Edit reply from editI8hDeviceToService. On success the request body it stored is
            // parsed back and written through DB.updataI8HDeviceInfo. map is not changed here;
            // updataDeviceListForLocal is the method that copies names from DB into map.
            case 20490:
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        String paramStringJson = data.getString("httpRequest");
                        try {
                            JSONObject json = new JSONObject(paramStringJson);
                            String serialNo = json.getString("serialNo");
                            String userId1 = json.getString("userId");
                            String ip = json.getString("ip");
                            // port was put into the body as a number. On Android, org.json's
                            // getString coerces it to text, which parseInt turns back into an int
                            // below.
                            String port = json.getString("port");
                            String userName = json.getString("userName");
                            String password = json.getString("password");
                            String name = json.getString("nickName");
                            int type = json.getInt("type");
                            DB.getInstance().updataI8HDeviceInfo(userId1, serialNo, ip, Integer.parseInt(port), userName, password, name, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both screens get the same message in both branches and read arg1 to tell
                        // success from failure.
                        sendLiveDataMessage("I8HDeviceFragment", msg);
                        sendLiveDataMessage("DeviceSet4DirectFragment", msg);
                    }
                } else {
                    sendLiveDataMessage("I8HDeviceFragment", msg);
                    sendLiveDataMessage("DeviceSet4DirectFragment", msg);
                }
                break;
        }

    }

    // Writes the server's device list into the local DB and uploads devices that exist only locally.
    private void compareDeviceList(Map<String, I8HDeviceInfo> queryMap, ArrayList<I8HDeviceInfo> httpList) {
        // Server devices with a serial that DB lacks are inserted under the logged-in user; ones
        // whose user name, password or device name differ are overwritten. A change in IP, port or
        // type alone does not trigger an update. The user id is read from UserInfoController, so a
        // user must be logged in.
        for (I8HDeviceInfo dh : httpList) {
            I8HDeviceInfo info = queryMap.get(dh.getSerialNo());
            if (info == null) {
                DB.getInstance().insterOrUpdataI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                        dh.getSerialNo(), dh.getIp(), dh.getPort(), dh.getUserName(), dh.getPassWord(), dh.getDeviceName(), dh.getDVRType());
            } else {
                if (info.getUserName().equals(dh.getUserName()) && info.getPassWord().equals(dh.getPassWord())
                        && (info.getDeviceName().equals(dh.getDeviceName()))) {

                } else {
                    DB.getInstance().updataI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            dh.getSerialNo(), dh.getIp(), dh.getPort(), dh.getUserName(), dh.getPassWord(), dh.getDeviceName(), dh.getDVRType());
                }
            }
        }

        // Reverse check by linear scan, local entries times server entries: any local serial the
        // server did not list is uploaded. addI8hDeviceToService ignores a serial whose earlier
        // upload is still pending.
        for (Map.Entry<String, I8HDeviceInfo> entry : queryMap.entrySet()) {
            boolean remove = true;
            for (I8HDeviceInfo dh : httpList) {
                if (dh.getSerialNo().equals(entry.getKey())) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                addI8hDeviceToService(entry.getValue());
            }
        }
    }

    /**
     * Returns the live map rather than a snapshot, so later changes by the loops and callbacks
     * show through; getDeviceList gives a copy instead.
     */
    public Map<String, I8HDeviceInfo> getDeviceMap() {
        synchronized (lock) {
            return map;
        }
    }


    /**
     * Refreshes device names in map from DB for the current account, or for user id "0" when
     * nobody is logged in. Only the name is copied, and only for serials already in map; DB
     * entries without a map entry, and map entries without a DB entry, are ignored. The DB read
     * happens outside lock.
     */
    public void updataDeviceListForLocal() {
        String userId = "0";
        if (UserInfoController.getInstance().getUserInfoBean() != null)
            userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        Map<String, I8HDeviceInfo> sqlMap = DB.getInstance().queryI8HDeviceInfo(userId);
        synchronized (lock) {
            Collection<I8HDeviceInfo> infoCollection = sqlMap.values();
            for (I8HDeviceInfo info : infoCollection) {
                I8HDeviceInfo chInfo = map.get(info.getSerialNo());
                if (chInfo != null && !chInfo.getDeviceName().equals(info.getDeviceName())) {
                    chInfo.setDeviceName(info.getDeviceName());
                }
            }
        }

        updataUIData();
    }

    /**
     * Lazy singleton with double-checked locking. The first call runs the constructor, which
     * initialises the SDK and starts both background loops.
     */
    public static IPDirectConnectionController getInstance() {
        if (mIPDirectConnectionController == null) {
            synchronized (IPDirectConnectionController.class) {
                if (mIPDirectConnectionController == null) {
                    mIPDirectConnectionController = new IPDirectConnectionController();
                }
            }
        }
        return mIPDirectConnectionController;
    }

    public I8HStatus getNowI8HStatus() {
        return nowI8HStatus;
    }


    /**
     * Plain write with no check on the order of stages.
     */
    public void setNowI8HStatus(I8HStatus nowI8HStatus) {
        this.nowI8HStatus = nowI8HStatus;
    }

    /**
     * Copies the bundled self.pem from assets to app storage on first run and passes its path to
     * the SDK in the init JSON. If the copy fails, the empty file created for it is deleted, so
     * the next run tries the copy again. The stage becomes INITIALIZED only when Initv2 returns 1.
     * SetExceptionCB registers this controller whatever the outcome.
     */
    public void initI8H() {
        I8HInitBean init = new I8HInitBean();
        String pemFilePath = FileUtils.getFileStoragePath() + "self.pem";
        File pemFile = new File(pemFilePath);
        if (!pemFile.exists()) {
            try {
                pemFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!Utils.copyAssets("self.pem", pemFilePath)) {
                pemFile.delete();
            }
        }
        init.init(pemFilePath);
        Gson gson = new Gson();
        String initJson = gson.toJson(init);
        setNowI8HStatus(I8HStatus.I8H_INITIALIZING);
        if (I8HAPI.Initv2(initJson) == 1) {
            setNowI8HStatus(I8HStatus.I8H_INITIALIZED);
        } else {
            setNowI8HStatus(I8HStatus.I8H_UNINITIALIZED);
        }

        I8HAPI.SetExceptionCB(this);
    }

    /**
     * Puts or replaces the entry and refreshes the list screen, both while holding lock. Task
     * 20483 calls it on the task thread, so that refresh is posted from a background thread.
     */
    void updataI8HDevice(I8HDeviceInfo info) {
        synchronized (lock) {
            map.put(info.getSerialNo(), info);
            updataUIData();
        }
    }

    /**
     * Same as updataI8HDevice without the refresh. loginDevice(I8HDeviceInfo) calls it while
     * already holding lock, which works because Java monitors are reentrant.
     */
    void updataI8HDeviceNoUi(I8HDeviceInfo info) {
        synchronized (lock) {
            map.put(info.getSerialNo(), info);
        }
    }

    /**
     * Tells the device list screen to reload by posting 65701 with no payload.
     */
    void updataUIData() {
        List<String> l = new ArrayList<>();
        l.add("I8HDeviceFragment");
        sendLiveDataMessage(l, Message.obtain(null, 65701));
    }

    void sendLiveDataMessage(List<String> name, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(name, msg);
    }


    /**
     * Removes one device. With no logged-in user the DB entry for user "0" and the map entry go at
     * once, and the settings screen gets 20489 with arg1 0, the same shape CallBack forwards after
     * a successful server delete. Otherwise a signed delete request goes to the server, and
     * nothing is removed until CallBack handles the reply.
     */
    public void deletI8hDeivce(I8HDeviceInfo info) {
        try {
            UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();
            if (userInfo == null) {
                synchronized (lock) {
                    deleteSql("0", info.getSerialNo());
                    map.remove(info.getSerialNo());
                }
                updataUIData();
                sendLiveDataMessage("DeviceSet4DirectFragment", Message.obtain(null, 20489, 0, 0));
            } else {
                Model lModel = Model.peekInstance();
                ParcelablePoolObject poolObject = lModel.getPoolObject();
                Bundle data = poolObject.getData();
                JSONObject jsonBody = new JSONObject();
                JSONArray array = new JSONArray();
                array.put(info.getSerialNo());
                // The values go to httParameterMd5 in this order, and the random index and MD5
                // text it returns are sent as state and encode. The serials appear as array text
                // in this list and as a real array in the body.
                ArrayList<String> list = new ArrayList<String>();
                list.add(userInfo.getUserId());
                list.add(userInfo.getToken());
                list.add(array.toString());
                list.add(MyApplication.getMyApplication().getString(R.string.app_vendor));
                ParameterVerifyBean parameterVerify = EncryptionUtil.httParameterMd5(list);
                jsonBody.put("userId", userInfo.getUserId());
                jsonBody.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));
                jsonBody.put("token", userInfo.getToken());
                jsonBody.put("state", parameterVerify.randomIndexString);
                jsonBody.put("encode", parameterVerify.md5VerifyString);
                jsonBody.put("serialNos", array);
                // Stored in the pool object's Bundle so that CallBack can read userId and
                // serialNos back when the reply arrives.
                data.putString("userId", userInfo.getUserId());
                data.putString("serialNos", array.toString());
                data.putString("httpRequest", jsonBody.toString());

                Message msg = Message.obtain(null, 20489, 1, 0, poolObject);

                lModel.request(msg, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the SDK stage: the port must be numeric or parseInt throws to the caller. The
     * device starts with isLogin 3 and is queued as task 20483, which logs in, screens the serial,
     * stores the device and answers through handleMessage. true only means the task was queued;
     * false means the SDK is not ready and a toast was shown.
     */
    public boolean loginDevice(String ip, String port, String nickname, String userName, String passWord) {
        if (checkI8HStatus() == true) {
            I8HDeviceInfo info = new I8HDeviceInfo();
            info.setIp(ip);
            info.setPort(Integer.parseInt(port));
            info.setDeviceName(nickname);
            info.setUserName(userName);
            info.setPassWord(passWord);
            info.setIsLogin(3);
            addTask(Message.obtain(null, 20483, info));
            return true;
        } else {
            return false;
        }
    }


    /**
     * Logs in synchronously on the calling thread, which blocks until the SDK answers; a zero
     * handle is failure. On success the device JSON written into the 1 KB buffer is parsed, the
     * connection fields of info are kept, and the result replaces the map entry only if that
     * serial is already listed, with no UI refresh.
     */
    public boolean loginDevice(I8HDeviceInfo info) {
        if (checkI8HStatus() == true) {
            byte[] erroMessage = new byte[1024];
            long id = I8HAPI.Login(info.getIp(), info.getPort(), info.getUserName(), info.getPassWord(), erroMessage);
            Log.e("wy", "loginDevice=======" + new String(erroMessage));
            if (id == 0) return false;
            else {
                I8HDeviceInfo newInfo = formatI8HDeviceInfo(id, erroMessage, info);
                synchronized (lock) {
                    if (map.get(newInfo.getSerialNo()) != null) {
                        updataI8HDeviceNoUi(newInfo);
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Stores a device for the current account, or user "0" when nobody is logged in, updating the
     * entry if DB already has the serial and inserting it otherwise. Logged-in users also get the
     * device uploaded to the server; guests keep it local only. Always returns true.
     */
    private boolean addSql(I8HDeviceInfo info) {
        UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();
        String userId = "0";
        if (userInfo != null)
            userId = userInfo.getUserId();
        if (DB.getInstance().queryI8HDeviceInfoExist(userId, info.getSerialNo())) {
            DB.getInstance().updataI8HDeviceInfo(userId, info.getSerialNo(), info.getIp(), info.getPort(),
                    info.getUserName(), info.getPassWord(), info.getDeviceName(), info.getDVRType());
        } else {
            DB.getInstance().insterOrUpdataI8HDeviceInfo(userId, info.getSerialNo(), info.getIp(), info.getPort(),
                    info.getUserName(), info.getPassWord(), info.getDeviceName(), info.getDVRType());
        }
        if (!"0".equals(userId)) {
            addI8hDeviceToService(info);
        }
        return true;
    }

    /**
     * Deletes one DB entry for the given account; always returns true.
     */
    private boolean deleteSql(String userId, String serialNo) {
        DB.getInstance().deletI8HDeviceInfo(userId, serialNo);
        return true;
    }


    /**
     * Runs on the main thread with the message takeRunMessage filled in, and mostly forwards it
     * unchanged to the screens that asked; arg1 0 means success, otherwise arg2 holds an error
     * code. Parsed data travels in message.obj, usually as the request bean's result data. Codes
     * without a case here, such as 36, 20517, 20537, 20544 and 20545, reach no screen. Always
     * returns true.
     */
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case 20481:
            case 20482:

                sendLiveDataMessage("IPConnectionSearchFragment",message);
                break;
            // Result of an add by IP. On success the device list is reloaded: guests merge DB into
            // map here, while logged-in users send a server query whose reply CallBack merges.
            // Both connection screens get the message in every outcome, after the error text is
            // chosen.
            case 20483:
                if (message.arg1 == 0) {
                    querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean() == null
                            ? "0"
                            : UserInfoController.getInstance().getUserInfoBean().getUserId());

                    /** 刷新UI界面*/
                    updataUIData();
                } else if (message.arg1 == 1 && message.arg2 == 9) {
                        // The failure text gets the code appended, so arg2 9 shows as that text
                        // followed by "9".
                        message.obj = MyApplication.getInstance().getResources().getString(R.string.operation_failed) + message.arg2;
                } else if (message.arg1 == 1 && message.arg2 == 2457) {
                    /** 设备已被添加 */
                    message.obj = MyApplication.getInstance().getResources().getString(R.string.device_added);
                }
                sendLiveDataMessage("IPConnectionIPFragment",message);
                sendLiveDataMessage("IPConnectionSearchFragment",message);
                break;
            // Image effect, colour and the generic TranData results all go to the play screen,
            // which reads the request bean's result data or error text.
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
            // Smart ability goes to three screens; each picks what it needs from the list of
            // ability names in the bean.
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
                // obj is the I8HDeviceInfo from task 20550: the parsed device after a successful
                // login, or the queued bean when the login failed.
                I8HDeviceInfo devcieInfo = (I8HDeviceInfo) message.obj;

                UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();

                String uId = userInfo != null
                        ? userInfo.getUserId()
                        : "0";
                // Guests store the device through DB and tell both connection screens; an error 9
                // is shown as a password error.
                if ("0".equals(uId)) {
                    if (DB.getInstance().queryI8HDeviceInfoExist(uId, devcieInfo.getSerialNo())) {
                        DB.getInstance().updataI8HDeviceInfo(uId, devcieInfo.getSerialNo(),
                                devcieInfo.getIp(), devcieInfo.getPort(), devcieInfo.getUserName(),
                                devcieInfo.getPassWord(), devcieInfo.getDeviceName(), devcieInfo.getDVRType());
                    } else {
                        DB.getInstance().insterOrUpdataI8HDeviceInfo(uId, devcieInfo.getSerialNo(),
                                devcieInfo.getIp(), devcieInfo.getPort(), devcieInfo.getUserName(),
                                devcieInfo.getPassWord(), devcieInfo.getDeviceName(), devcieInfo.getDVRType());
                    }
                    if (message.arg1 == 1 && message.arg2 == 9) {
                            message.obj = MyApplication.getInstance().getResources().getString(R.string.password_error);
                    }
                    sendLiveDataMessage("IPConnectionIPFragment",message);
                    sendLiveDataMessage("IPConnectionSearchFragment",message);
                } else {
                    // A logged-in success uploads the device and the break leaves the switch, so
                    // neither connection screen gets this message. Failures are reported to both
                    // screens with the same error mapping as for guests.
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

        return true;
    }

    /**
     * 查询对应业务UID 的I8H设备信息并保存
     * @param uId
     */
    public void querySqlI8HDeviceInfo(String uId) {
        // Guests: DB entries for user "0" are merged into map, adding only serials it lacks, then
        // logins start and the list refreshes. Logged-in users: the account's device list is
        // requested from the server instead, and CallBack's 20487 branch does the merge when it
        // answers.
        if ("0".equals(uId)) {
            synchronized (lock) {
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
        // Builds the signed list request for the logged-in user; user id, token and vendor go to
        // httParameterMd5 in that order. The id is also stored as uid so CallBack knows whose DB
        // entries to read. The token is read from the current user without a null check, so
        // someone must be logged in.
        try {
            /** 当前登录用户信息 */
            UserInfoBean loginI8HInfo = UserInfoController.getInstance().getUserInfoBean();
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle b = poolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(uId);
            arrayList.add(loginI8HInfo.getToken());
            arrayList.add(MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码

            ParameterVerifyBean pvb = EncryptionUtil.httParameterMd5(arrayList);
            jsonObject.put("userId", uId);
            jsonObject.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            jsonObject.put("token", loginI8HInfo.getToken());
            jsonObject.put("state", pvb.randomIndexString);
            jsonObject.put("encode", pvb.md5VerifyString);
            b.putString("uid", uId);
            b.putString("httpRequest", jsonObject.toString());

            // The outgoing message carries arg1 1; CallBack's success test reads arg1 on the
            // reply, not this value.
            Message msg = Message.obtain(null, 20487, 1, 0, poolObject);
            Model.peekInstance().request(msg, this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /** I8H添加设备 */
    private void addI8hDeviceToService(I8HDeviceInfo info) {
        // Uploads one device to the server. The check-and-put on addMap under addMapLock stops a
        // second upload of a serial whose first is still pending; CallBack's 20488 branch releases
        // the serial. The user id and token come from the logged-in user.
        try {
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
            // Ten values feed the signature in this order: user id, token, serial, IP, port, user
            // name, password, device name, type and vendor. Port and type are also sent as text in
            // the body below.
            arrayList.add(info.getSerialNo());
            arrayList.add(info.getIp());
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
            // The device travels as a Parcelable in the Bundle so CallBack can find its serial and
            // clear it from addMap.
            b.putParcelable("Parcelable", info);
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
        // Renames a device. Guests update DB and the map entry at once and notify both screens
        // with 20490 and arg1 0, the same shape as a successful server reply. Logged-in users send
        // the change to the server, and DB is written only when CallBack gets success.
        UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();

        String uId = userInfo != null
            ? userInfo.getUserId()
            : "0";
        if ("0".equals(uId)) {
            synchronized (lock) {
                DB.getInstance().updataI8HDeviceInfo(uId, info.getSerialNo(),
                        info.getIp(), info.getPort(), info.getUserName(),
                        info.getPassWord(), deviceName, info.getDVRType());
                /** 修改数据 */
                I8HDeviceInfo info1 = map.get(info.getSerialNo());
                // Relies on the serial being in map; the DB entry has already been updated above.
                info1.setDeviceName(deviceName);

            }

            /** 刷新UI界面 */
            updataUIData();
            // 通知其他界面设备发生改动
            sendLiveDataMessage("I8HDeviceFragment",Message.obtain(null, 20490, 0, 0));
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
        // Signed edit request. Unlike the add request, the signature list puts the vendor before
        // the type, and port and type go into the body as numbers. CallBack's 20490 branch reads
        // serialNo, userId, ip, port, userName, password, nickName and type back from this body.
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
            arrayList.add(info.getDVRType() + "");

            ParameterVerifyBean pvb = EncryptionUtil.httParameterMd5(arrayList);

            jsonObject.put("userId", loginI8HInfo.getUserId());
            jsonObject.put("vendor", MyApplication.getMyApplication().getString(R.string.app_vendor));//厂商码
            jsonObject.put("token", loginI8HInfo.getToken());
            jsonObject.put("state", pvb.randomIndexString);
            jsonObject.put("encode", pvb.md5VerifyString);
            jsonObject.put("serialNo", info.getSerialNo());
            jsonObject.put("ip", info.getIp());
            jsonObject.put("port", info.getPort());
            jsonObject.put("nickName", deviceName);
            jsonObject.put("userName", info.getUserName());
            jsonObject.put("password", info.getPassWord());
            jsonObject.put("type", info.getDVRType());
            b.putString("httpRequest", jsonObject.toString());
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
        // Turns the login buffer into a device. The bytes are decoded as UTF-8 and cut just after
        // the last '}', which drops the zero bytes filling the rest of the array. Connection
        // fields come from the arguments, operator holds the login handle, and isLogin becomes 1.
        // With no '}' the cut leaves "", Gson returns null for it, and the first setter throws to
        // the caller.
        String i8HDeviceInfo = null;
        I8HDeviceInfo i8HDeviceInfo1 = null;
        try {
            i8HDeviceInfo = new String(info, "UTF-8");
            i8HDeviceInfo = i8HDeviceInfo.substring(0, i8HDeviceInfo.lastIndexOf("}") + 1);
            Gson gson = new Gson();
            Log.e("IPDirectController","formatI8HDeviceInfo=" + i8HDeviceInfo);
            i8HDeviceInfo1 = gson.fromJson(i8HDeviceInfo, I8HDeviceInfo.class);
            i8HDeviceInfo1.setDeviceName(deviceName);
            i8HDeviceInfo1.setOperator(operator);
            i8HDeviceInfo1.setIp(ip);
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
     * Accepts a serial whose first four characters are a key in SystemController's device batch
     * map. Any exception, such as a serial shorter than four characters or no batch data yet,
     * gives false. For "ABCD1234" the key looked up is "ABCD".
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
        // Same parsing as the overload above, but the connection fields are copied from an
        // existing device instead of being passed one by one; loginDevice(I8HDeviceInfo) uses it.
        String i8HDeviceInfo1 = null;
        I8HDeviceInfo i8HDeviceInfo2 = null;
        try {
            i8HDeviceInfo1 = new String(info, "UTF-8");
            i8HDeviceInfo1 = i8HDeviceInfo1.substring(0, i8HDeviceInfo1.lastIndexOf("}") + 1);
            Gson gson = new Gson();
            i8HDeviceInfo2 = gson.fromJson(i8HDeviceInfo1, I8HDeviceInfo.class);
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
        // true only when the SDK is initialised. While initialising it shows a toast. When
        // uninitialised it retries initI8H first and still returns false for this call even if the
        // retry succeeded, so the user has to try again.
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
     * Starts the task loop. On an IO thread the loop blocks on taskPerformed, runs each task
     * through takeRunMessage while holding lock, and emits the filled-in message. observeOn hands
     * each message to handleMessage on the main thread. Since takeRunMessage catches its own
     * exceptions, a failing task does not end the loop.
     */
    private void taskRun() {

        // This composite is local to the method and separate from the field mCom that loginTask
        // uses.
        CompositeDisposable mCom = new CompositeDisposable();
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> e) throws Exception {
                // 循环取出任务队列中的消息
                while (taskRunFlag) {
                    // take blocks this IO thread until addTask supplies a message.
                    Message msg = taskPerformed.take();
                    // lock is held for the whole SDK call, so a slow device blocks every method
                    // that synchronizes on lock until the call returns.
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
                        dis = d;
                    }

                    @Override
                    public void onNext(Message msg) {
                        // Runs on the main thread. Parts of handleMessage, such as
                        // querySqlI8HDeviceInfo, take lock and so wait for any task the loop is
                        // running meanwhile.
                        handleMessage(msg);
                    }

                    // Reached only if the loop body itself throws, for example when take is
                    // interrupted; the loop has stopped by then and no more tasks are taken.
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

    /**
     * Runs one SDK task on the task thread and records the outcome in the same message: arg1 0 for
     * success, 1 for failure, with arg2 from GetLastError or a code chosen by the case. Most cases
     * write their parsed reply into the request bean in obj. The outer catch turns any exception,
     * including a wrong obj type or an unparsable reply, into arg1 1 with the SDK's last error.
     */
    private Message takeRunMessage(Message message) {
        try {
            switch (message.what) {
                case 20481: {
                    // obj is the controller that searchDevice queued, passed as the discovery user
                    // data; the interface name string is passed as written.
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
                // Manual add by IP. The queued device is marked as logging in, then a blocking
                // Login runs, and a zero handle fails with the SDK error. Otherwise the reply is
                // parsed and the serial screened before anything is stored.
                case 20483: {
                    byte[] errContext = new byte[1024];
                    I8HDeviceInfo data = (I8HDeviceInfo) message.obj;
                    // The bean that loginDevice builds is not a map entry, so this state is only
                    // seen by code holding the bean.
                    data.setIsLogin(2);
                    long userHandler = I8HAPI.Login(data.getIp(), data.getPort(), data.getUserName(), data.getPassWord(),
                            errContext);
                    if (userHandler == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        break;
                    }
                    UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                    String userId = userInfoBean != null ? userInfoBean.getUserId() : "0";
                    I8HDeviceInfo result = formatI8HDeviceInfo(userHandler, errContext, data.getDeviceName(),
                            data.getIp(), data.getPort() + "", data.getUserName(),
                            data.getPassWord());
                    // Only a serial of four or more characters whose prefix is not in the batch
                    // map is refused, with 2456 and the serial text in obj.
                    if (result.getSerialNo() == null
                            || result.getSerialNo().length() < 4
                            || checkIsSerialNo(result.getSerialNo())) {
                        // A serial DB already holds for this account ends the task with 2457, and
                        // nothing is stored or refreshed.
                        Object existDevice = DB.getInstance().queryI8HDeviceInfo(userId).get(result.getSerialNo());
                        if (existDevice != null) {
                            message.arg1 = 1;
                            message.arg2 = 2457; //设备已添加
                            break;
                        }
                        result.setIsLogin(1);
                        // addSql stores the device through DB, uploading it when someone is logged
                        // in, then updataI8HDevice puts it in map and refreshes the list. obj
                        // becomes the parsed device for handleMessage.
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
                // Pan-tilt control with the bean's handle, channel, command, stop flag and speed;
                // handleMessage has no case for 36, so no screen hears the result.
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
                // Reads image effect settings through TranData. The bean supplies the URL, request
                // text, reply buffer and a length array; the SDK writes the reply length into
                // resultSize[0], and only that many bytes are decoded. Success needs Result 0, a
                // Data object and a VideoEffect object in it; anything else fails with arg2 -1 and
                // the data-error text on the bean.
                case 20484: {  //获取图像效果参数
                    I8HTransRequestBean bean = (I8HTransRequestBean) message.obj;
                    int result1 = I8HAPI.TranData(bean.getUserHandler(), bean.getUrl(), bean.getContext().getBytes(),
                            bean.getResult(), bean.getResultSize());
                    if (result1 == 1) {
                        String response = new String(Arrays.copyOfRange(bean.getResult(), 0, bean.getResultSize()[0]));
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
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
                // Writes colour settings; success needs Result 0 in the reply. Unlike the read
                // above, a missing or non-zero Result puts GetLastError in arg2 rather than -1.
                case 20485: { //设置颜色参数
                    I8HTransRequestBean bean1 = (I8HTransRequestBean) message.obj;
                    Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO=" + new Gson().toJson(bean1));
                    int result3 = I8HAPI.TranData(bean1.getUserHandler(), bean1.getUrl(), bean1.getContext().getBytes(),
                            bean1.getResult(), bean1.getResultSize());
                    Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO result=" + result3);
                    if (result3 == 1) {
                        String response = new String(Arrays.copyOfRange(bean1.getResult(), 0, bean1.getResultSize()[0]));
                        Log.e("IPDirectController", "I8H_TASK_SET_COLOR_INFO result1=" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (jsonObject.has("Result")) {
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
                // Shared handler for several TranData requests that only need Result 0 and a Data
                // object. Only 65689 parses Data, into a CruiseListBean kept as the result; the
                // others report success with no result data.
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
                                // This local Gson hides the field inside this block only.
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
                    // with. Cases 20492 and 20493 also catch their own, and set arg1 1.
                    I8HReplayRequsetBean searchBean = (I8HReplayRequsetBean) message.obj;
                    try {
                        int[] res = new int[2];
                        // The context is a date such as "2024-03": year "2024", and month "03"
                        // loses its zero to give "3", while "10" does not start with '0' and
                        // stays. The day count for that month goes to FindFile4Monthly, and on
                        // success res[0] is passed on in arg2.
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
                // Record search on one day through FindFilev2, with the request JSON taken from
                // the bean's context. The reply is a JSON array of records with StartTime and
                // StopTime text; each record becomes a TimePart offset by the bean's time value.
                case 20492: {
                    I8HReplayRequsetBean replayReqBean = (I8HReplayRequsetBean) message.obj;
                    try {
                        byte[] info = new byte[1024 * 1024 * 2];//存储Data
                        if (I8HAPI.FindFilev2(replayReqBean.getUserHandler(), replayReqBean.getContext(), info) == 1) {
                            List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                            message.arg1 = 0;
                            String result_stringv2 = new String(info, "UTF-8");
                            // Cutting at the last "]" drops the NUL characters that the unused
                            // tail of the 2 MB buffer decodes to. The first character is always
                            // replaced by "[", so the reply has to start with "[". With no "]" in
                            // the buffer substring throws, and the catch below sets arg1 1.
                            result_stringv2 = result_stringv2.substring("[".length(), result_stringv2.lastIndexOf("]"));
                            result_stringv2 = "[" + result_stringv2 + "]";
                            Log.e("wy", "=I8H_REPLAY_FINDFILE_NVR=result_stringv2==" + result_stringv2);
                            JSONArray jsonArray = new JSONArray(result_stringv2);
                            JSONObject jsonObject;
                            String starttime, stoptime;
                            for (int count = 0; count < jsonArray.length(); count++) {
                                // Each entry must carry StartTime and StopTime. A missing key
                                // throws, the list built so far is not stored, and the local catch
                                // sets arg1 1.
                                jsonObject = new JSONObject(jsonArray.get(count).toString());
                                starttime = jsonObject.getString("StartTime");
                                stoptime = jsonObject.getString("StopTime");
                                TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                // The cast applies to dateToMillisecondv2's result before the
                                // bean's time is subtracted. Start and end use the same base, so
                                // both positions share one origin.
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
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Record search through TranData with frmVideoRecordsQuery. arg1 is set to 0
                // before parsing, so a reply with a non-zero Result or no Data still succeeds with
                // an empty list. Each record holds its start at index 1 and its stop at index 2; a
                // shorter record gives 0 for the missing value before the bean's time is
                // subtracted.
                case 20493: {
                    I8HReplayRequsetBean replayReqBean1 = (I8HReplayRequsetBean) message.obj;
                    try {
                        byte[] info1 = new byte[1024 * 1024 * 2];//存储Data
                        int result6[] = new int[2];
                        if (I8HAPI.TranData(replayReqBean1.getUserHandler(), "frmVideoRecordsQuery", replayReqBean1.getContext().getBytes(), info1, result6) == 1) {
                            List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                            message.arg1 = 0;
                            String result_stringv2 = new String(info1, "UTF-8");
                            // Trimming used for every object reply: drop the first character and
                            // everything from the last '}', then wrap in braces again. A buffer
                            // holding {"Result":0} followed by zero bytes yields {"Result":0}. The
                            // reply must begin with '{'; with no '}' at all substring throws and
                            // the catch sets arg1 1.
                            result_stringv2 = result_stringv2.substring("{".length(), result_stringv2.lastIndexOf("}"));
                            result_stringv2 = "{" + result_stringv2 + "}";
                            Log.e("wy", "=I8H_REPLAY_FINDFILE_IPC=result_stringv2==" + result_stringv2);
                            FindFileByTranDateBean findFileByTranDateBean = new Gson().fromJson(result_stringv2, FindFileByTranDateBean.class);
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
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        Log.e("wy", "=========" + e.toString());
                    }
                    break;
                }
                // Smart ability. optInt gives 0 when Result is missing, so such a reply counts as
                // success. Each List entry adds "EBike" and/or "DetectPerson" when it has that
                // key, and other keys are ignored. arg1 is 0 even for a non-zero Result, with an
                // empty list.
                case 20494: {   //智能软件能力
                    I8HReplayRequsetBean aIAbilityBean = (I8HReplayRequsetBean) message.obj;
                    byte[] ai_info = new byte[1024];//存储Data
                    int result_ai[] = new int[2];
                    List<String> list = new ArrayList<>();
                    int aiResult = I8HAPI.TranData(aIAbilityBean.getUserHandler(), "frmGetSmartAbility",
                            aIAbilityBean.getContext().getBytes(), ai_info, result_ai);
                    Log.e("wy", "=I8H_AI_GET_SMART_ABILITY=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ai_info));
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
                // Reads the e-bike configuration. The whole trimmed reply, Result included, is
                // mapped by Gson onto EbikeParam, so any check of the device's result is left to
                // whoever reads the bean.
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

                        EbikeParam ebikeParam = mGson.fromJson(result_EBIKE, EbikeParam.class);
                        message.arg1 = 0;
                        eBikeRequest.setResultData(ebikeParam);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Writes the e-bike configuration. arg1 0 only means the transport worked; the
                // device's Result goes into arg2, so the screen must treat arg2 0 as success. A
                // missing Result throws and the outer catch sets arg1 1.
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
                        int result_ebikeSetResult = jsonObject_ebikeSetResult.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_ebikeSetResult;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Reads detection link parameters; the full reply is mapped onto PersonLinkBean,
                // and arg1 reports only the transport.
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
                        PersonLinkBean personLinkBean = mGson.fromJson(result_AI_Link, PersonLinkBean.class);
                        message.arg1 = 0;
                        aILinkParaBean.setResultData(personLinkBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Writes link parameters; as in the e-bike write, arg2 carries the device's
                // Result.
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
                        int result_aiLinkResult_setResult = jsonObject_aiLinkResult_setResult.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_aiLinkResult_setResult;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Reads audio parameters; Gson maps the whole reply onto AudioBean.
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
                // Writes audio parameters; arg2 carries the device's Result, read with getInt so a
                // missing key fails the task.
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
                        int result_code = jsonObject_ex.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_code;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Reads person detection settings; the whole reply is mapped onto PersonBean.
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

                        PersonBean personBean = mGson.fromJson(result_ai_personCfg_s, PersonBean.class);
                        message.arg1 = 0;
                        aiPersonCfgRequest.setResultData(personBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Writes person detection settings; arg2 carries the device's Result.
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
                        int result_code = jsonObject_s.getInt("Result");
                        message.arg1 = 0;
                        message.arg2 = result_code;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Device name and software version. The bean's channel picks the source: 1 takes
                // both from frmDevicePara; any other value takes the name from there and asks
                // GetFactoryInfo for the version, adding a "V", so 1.0 becomes V1.0. infos keeps
                // "" for anything not read, and arg1 is 0 once the first call works, even for a
                // non-zero Result.
                case 20503: {
                    I8HReplayRequsetBean deviceInfoRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] devinceInfo = new byte[1024];//存储Data
                    int result_deviceInfo[] = new int[2];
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
                                int res = I8HAPI.TranData(deviceInfoRequest.getUserHandler(), "GetFactoryInfo", jsonObject.toString().getBytes(), factoryInfo, result_factoryInfo);
                                Log.e("wy", "=getDeviceBaseInfo=bytes==" + I8HAPI.GetLastError() + "=======" + new String(factoryInfo));
                                if (res == 1) {
                                    String responseData = new String(factoryInfo, "UTF-8");
                                    responseData = responseData.substring("{".length(), responseData.lastIndexOf("}"));
                                    responseData = "{" + responseData + "}";
                                    JSONObject jsonObject1 = new JSONObject(responseData);
                                    if (jsonObject1.getInt("Result") == 0) {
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
                // IPC network settings. A non-zero Result still reports success with null result
                // data. AutoDNS is set to 0 rather than read, and the RTMP port key is RTMPPort
                // here but RtmpPort in task 20512; a missing key throws and fails the task.
                case 20504: {
                    I8HReplayRequsetBean netInfoRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] netInfo = new byte[1024];//存储Data
                    int result_netinfo[] = new int[2];
                    int result_netinfox = I8HAPI.TranData(netInfoRequest.getUserHandler(), "frmNetworkSettings",
                            netInfoRequest.getContext().getBytes(), netInfo, result_netinfo);
                    Log.e("wy", "=I8H_DEVICE_SET_NETINFO_IPC=bytes==" + I8HAPI.GetLastError() + "=======" + new String(netInfo));
                    if (result_netinfox == 1) {
                        String result_netinfo_s = new String(netInfo, "UTF-8");
                        result_netinfo_s = result_netinfo_s.substring("{".length(), result_netinfo_s.lastIndexOf("}"));
                        result_netinfo_s = "{" + result_netinfo_s + "}";
                        JSONObject jsonObject_netInfo = new JSONObject(result_netinfo_s);
                        int code = jsonObject_netInfo.getInt("Result");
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
                // Network card list. Element 0 of each NetInterfaceCap entry fills describe and
                // element 1 fills ifName, both cast to String, so a non-text element fails the
                // task. A non-zero Result gives null result data with arg1 0.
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
                // Channel bit rates, collected into a ChannelListInfoBean. The bean's channel
                // picks the route: 1 makes three calls about a single channel, and any other value
                // makes one frmBitRate call that lists every channel.
                case 20513: { //获取通道的码流信息
                    I8HReplayRequsetBean channelInfoBean = (I8HReplayRequsetBean) message.obj;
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
                        // A failed transport on any of the three calls ends the task with arg1 1
                        // at once, and the later calls are skipped.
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
                            // A set top bit marks a plain rate: it is masked off and the rest
                            // shown in Kbps, so 0x80000800 gives 2048 and "2048Kbps". With the bit
                            // clear, the value is looked up in the Bitrate table below.
                            if ((mainInt & (1 << 31)) < 0) {
                                mainInt = mainInt & 0x7FFFFFFF;
                                mainRate = mainInt + "Kbps";
                            }
                        }
                        byte[] mainChannelInfo = new byte[1024];//存储Data
                        int[] channelBack = new int[2];
                        JSONObject mainJson = new JSONObject();
                        JSONObject mainData = new JSONObject();
                        mainData.put("AbilityType", 1);
                        mainJson.put("Type", 0);
                        mainJson.put("Dev", 1);
                        mainJson.put("Ch", 1);
                        mainJson.put("Data", mainData);
                        // The second call asks for AbilityType 1; its VideoBitrate fills the sub
                        // stream the same way.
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
                        // Bit rate table: each row is [label, value]. A row whose value equals the
                        // main or sub value replaces that rate text with its label, even after the
                        // Kbps text was set. Only when this Result is 0 is the bean filled as CH01
                        // with status 1; otherwise an empty bean is still added and arg1 is 0.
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
                        if (bitObjData.getInt("Result") == 0) {
                            JSONArray jsonArray = bitObjData.getJSONObject("Data").getJSONArray("Bitrate");
                            for (int i6 = 0; i6 < jsonArray.length(); i6++) {
                                JSONArray temp = jsonArray.getJSONArray(i6);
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
                                    // Names are two digits: channel 3 is "CH03", channel 12 is
                                    // "CH12". Rates are read as numbers and get "Kbs" appended,
                                    // spelt differently from the other branch.
                                    if (count + 1 < 10) {
                                        channel = "CH0" + (count + 1);
                                    } else {
                                        channel = "CH" + (count + 1);
                                    }
                                    channelStatusBean.setStatus(1);
                                    channelStatusBean.setChannel((count + 1));
                                    channelStatusBean.setChannelName(channel);
                                    channelStatusBean.setMainRate(temp.getInt("MainRate_kb") + "Kbs");
                                    channelStatusBean.setSubRate(temp.getInt("AuxRate_kb") + "Kbs");
                                    channelStatusBeans.add(channelStatusBean);
                                }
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
                // Disk list. When an entry has both HDType and DiskType, the later DiskType wins.
                // Entries with capacity 0 are left out, so an empty list can mean no usable disk.
                // A non-zero Result gives an empty list with arg1 0.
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
                                if (temp.has("HDType"))
                                    hdInfoListBean.setHDType(temp.getInt("HDType"));
                                if (temp.has("DiskType")) {
                                    hdInfoListBean.setHDType(temp.getInt("DiskType"));
                                }
                                int capacity = temp.getInt("Capacity");
                                hdInfoListBean.setHDNo(temp.getInt("HDNo"));
                                hdInfoListBean.setCapacity(capacity);
                                hdInfoListBean.setFreeSpace(temp.getInt("FreeSpace"));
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
                // Starts a disk format; arg1 reports the transport, and the result data is true
                // only for Result 0.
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
                        boolean res = jsonObject_diskFormat.getInt("Result") == 0;
                        message.arg1 = 0;
                        diskFormatRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Format progress. With channel 1 the ProgressList entry whose DiskNo equals the
                // bean's time value supplies the progress; the last match wins and no match leaves
                // 0. Any other channel value uses the single CurFormatDiskProgress.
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
                // Reboot request. Neither arg1 nor arg2 is set, so the message keeps the values it
                // was queued with, and handleMessage has no case for it; the reply is only logged.
                case 20517: {
                    I8HReplayRequsetBean diskBootRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] diskReboot = new byte[1024];//存储Data
                    int result_disk_reboot[] = new int[2];
                    I8HAPI.TranData(diskBootRequest.getUserHandler(), "frmDeviceReboot",
                            diskBootRequest.getContext().getBytes(), diskReboot, result_disk_reboot);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_REBOOT=bytes==" + I8HAPI.GetLastError() + "=======" + new String(diskReboot));
                    break;
                }
                // IPC time. The first call gives NTP settings and a zone offset, kept as minutes:
                // hour 8 and minute 30 give 510. The second call reads the clock and formats it
                // with that offset. If the first Result is non-zero the offset stays 0 and the
                // text ends in "+00:00". arg1 0 needs both transports to work.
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
                            timeSetBean.setTimeZone(hour * 60 + minute);
                        }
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
                                // Time holds six integers: year, month, day, hour and two more
                                // clock fields. Each field after the year is zero-padded to two
                                // digits.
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
                                // A zone west of UTC reads as "-" and the offset's size.
                                String sign = hour < 0 || minute < 0 ? "-" : "+";
                                hour = Math.abs(hour);
                                minute = Math.abs(minute);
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
                                // The offset follows its sign with two-digit hour and minute. Clock
                                // fields 9, 3 and 8 with offset 8:30 end in "T09:03:08+08:30".
                                String cardinalTime = year + "-" + mMonth + "-" + mDay + "T" + mHour + ":" + mSeconds + ":" + mSecond + sign + h + ":" + mm;
                                timeSetBean.setTime(cardinalTime);
                            }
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
                // NVR time. The first call gives the zone as an index plus NTP settings; the zone
                // list supplies the description for that index, and the clock reading is suffixed
                // with it. If the first Result is non-zero timeSetNvrBean stays null, setTime on
                // it throws, and the outer catch reports arg1 1.
                case 20519: { //NVR时间同步服务与时区
                    I8HReplayRequsetBean nvrTimeZoneRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] nvrTimeZone = new byte[1024];//存储Data
                    int result_nvr_timeZone[] = new int[2];
                    int startTimes = 0;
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
                            startTimes = jsonData.getInt("TimeZoneType");
                            timeSetNvrBean.setTimeZone(startTimes);
                            timeSetNvrBean.setEnableNTP(jsonData.getInt("EnableNTP"));
                            timeSetNvrBean.setNTPServer(jsonData.getString("NTPServer"));
                            timeSetNvrBean.setTimeInterval(jsonData.getInt("TimeInterval"));
                        }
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
                                    // The first entry with a matching index wins. With no match
                                    // timeUTC stays "" and the time carries no zone suffix.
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
                                    // The description loses "(UTC" and ")", so "(UTC+08:00)"
                                    // becomes "+08:00" and the time reads
                                    // 2024-03-05T10:00:00+08:00. Any text after the bracket stays
                                    // appended.
                                    String cardinalTime = year + "-" + mMonth + "-" + mDay + "T" + mHour + ":" + mSeconds + ":" + mSecond + timeUTC.replace("(UTC", "").replace(")", "");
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

                // Sets IPC NTP settings and then the clock. The first call sends the bean's
                // prepared context; the clock comes from the TimeSetBean in requestData. arg1 0
                // needs both transports to work.
                case 20520: { //IPC时间设置
                    I8HReplayRequsetBean ipcTimeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] ipcTimeBytes = new byte[1024];//存储Data
                    int result_ipc_time[] = new int[2];
                    TimeSetBean ipcTimeSetBean = (TimeSetBean) ipcTimeRequest.getRequstData();
                    int timeIpcResult = I8HAPI.TranData(ipcTimeRequest.getUserHandler(), "frmNetNtpPara",
                            ipcTimeRequest.getContext().getBytes(), ipcTimeBytes, result_ipc_time);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_IPC_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(ipcTimeBytes));
                    boolean ok;
                    if (timeIpcResult == 1) {
                        String timezoneNvrResult = new String(ipcTimeBytes, "UTF-8");
                        timezoneNvrResult = timezoneNvrResult.substring("{".length(),
                                timezoneNvrResult.lastIndexOf("}"));
                        timezoneNvrResult = "{" + timezoneNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNvrResult);
                        ok = jsonObject_timezone.getInt("Result") == 0;
                        byte[] times = new byte[1024];//存储Data
                        int times_res[] = new int[2];
                        String time = ipcTimeSetBean.getTime();
                        // getTime must hold yyyy-MM-ddTHH:mm:ss in its first 19 characters, or
                        // substring throws; characters 0 to 9 are the date, 11 to 18 the time, and
                        // the rest is ignored. For 2017-10-27T08:05:00 the array is
                        // [2017,10,27,8,5,0]: a leading zero is dropped, and "00" becomes "" and
                        // then "0".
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
                            // Either write succeeding counts: an NTP failure followed by a clock
                            // success still reports true.
                            ok = jsonObject_response.getInt("Result") == 0 || ok;
                            message.arg1 = 0;
                            ipcTimeRequest.setResultData(ok);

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

                // NVR counterpart of the clock write above, with the same parsing of getTime and
                // the same rule that Result 0 from either call makes the result true.
                case 20521: { //NVR时间设置
                    I8HReplayRequsetBean nvrTimeRequest = (I8HReplayRequsetBean) message.obj;
                    byte[] nvrTimeBytes = new byte[1024];//存储Data
                    int result_nvr_time[] = new int[2];
                    TimeSetBean timeSetNvrSetBean = (TimeSetBean) nvrTimeRequest.getRequstData();
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes==" + nvrTimeRequest.getContext());
                    int timeNvrResult = I8HAPI.TranData(nvrTimeRequest.getUserHandler(), "frmNetNtpPara",
                            nvrTimeRequest.getContext().getBytes(), nvrTimeBytes, result_nvr_time);
                    Log.e("wy", "=I8H_DEVICE_SET_DEVICE_TIME_NVR_SET=bytes==" + I8HAPI.GetLastError() + "=======" + new String(nvrTimeBytes));
                    boolean ok;
                    if (timeNvrResult == 1) {
                        String timezoneNvrResult = new String(nvrTimeBytes, "UTF-8");
                        timezoneNvrResult = timezoneNvrResult.substring("{".length(),
                                timezoneNvrResult.lastIndexOf("}"));
                        timezoneNvrResult = "{" + timezoneNvrResult + "}";
                        JSONObject jsonObject_timezone = new JSONObject(timezoneNvrResult);
                        ok = jsonObject_timezone.getInt("Result") == 0;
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
                            ok = jsonObject_response.getInt("Result") == 0 || ok;
                            message.arg1 = 0;
                            nvrTimeRequest.setResultData(ok);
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
                // NVR network card settings. Unlike task 20504 it reads AutoGetDnsAddr and the
                // RtmpPort key. A non-zero Result gives null result data with arg1 0.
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
                // IPC daylight saving. Offset is divided by 60 with integer division, so 3600
                // gives 60 and 90 gives 1. Start and stop come as MonthWeekDay and Time text that
                // the bean parses itself. A non-zero Result still gives arg1 0 with null result
                // data.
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
                            daylightSavingTimeBean.setOffset(Data.getInt("Offset") / 60);
                            daylightSavingTimeBean.setType(Data.getInt("Type"));
                            DaylightSavingTimeBean.DayBean startDate = new DaylightSavingTimeBean.DayBean();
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
                // NVR daylight saving arrives as numbers, rebuilt into two-digit text and parsed
                // by the same bean methods: month 3, week 2 and weekday 0 give "030200"; hour 2
                // and minute 0 give "020000". The bias is kept as read, without the division by
                // 60.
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
                            message.arg1 = 0;
                            getDstDdsNvrRequest.setResultData(nvrTimeSet);
                        }
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Writes IPC daylight saving; the result data is true only for Result 0, and arg1
                // reports the transport.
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
                        setDstDdsResult = jsonObject_timezone.getInt("Result") == 0;
                        message.arg1 = 0;
                        setDstDdsRequest.setResultData(setDstDdsResult);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // NVR write through frmDDSTPara, reported the same way as the IPC write.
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
                        setDstDdsNvrResult = jsonObject_timezone.getInt("Result") == 0;
                        message.arg1 = 0;
                        setDstDdsNvrRequest.setResultData(setDstDdsNvrResult);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Starts talk-back with the bean's user handle, channel, audio type and callback.
                // A zero handle is failure; otherwise the handle is stored on the bean for the
                // later stop.
                case 20532: {   //开始语音对讲
                    StartVoiceCom startCom = (StartVoiceCom) message.obj;
                    long isVoiceCom = I8HAPI.StartVoiceCom(startCom.getUserId(), startCom.getChannel(), startCom.getAudioType(),
                            startCom.getCallBack());
                    Log.e("wy", "I8H_START_VOICECOM result=" + isVoiceCom + "=========" + I8HAPI.GetLastError());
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
                    // obj must be a boxed Long talk-back handle. Here a return of 0 means failure
                    // and any other value success, unlike the many calls that test for 1.
                    long voiceHhandle = (long) message.obj;
                    if (I8HAPI.StopVoiceCom(voiceHhandle) == 0) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    } else {
                        message.arg1 = 0;
                    }
                    break;
                }
                // Playback control with the bean's channel as the control code and an empty JSON
                // object. arg1 is left as queued and handleMessage has no case for it.
                case 20545: {
                    I8HReplayRequsetBean contro = (I8HReplayRequsetBean) message.obj;
                    JSONObject pauseJson = new JSONObject();
                    int pauseRes = I8HAPI.PlayBackControl(contro.getUserHandler(), contro.getChannel(), pauseJson.toString());
                    Log.e("wy", "=I8H_REPLAY_PAUSE===" + I8HAPI.GetLastError() + "====" + pauseRes);
                    break;
                }
                // Stops playback for the bean's handle; on failure the handle is copied into the
                // result data.
                case 20536: {
                    I8HReplayRequsetBean stopRequsetBean = (I8HReplayRequsetBean) message.obj;
                    int stopRes = I8HAPI.StopPlayBack(stopRequsetBean.getUserHandler());
                    Log.e("wy", "=I8H_REPLAY_STOP===" + I8HAPI.GetLastError() + "====" + stopRes + "========" + stopRequsetBean.getUserHandler());
                    if (stopRes == 1) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                        stopRequsetBean.setResultData(stopRequsetBean.getUserHandler());
                    }
                    break;
                }
                // Playback speed: control code 5 with {"Speed": n}, n taken from the bean's
                // channel. Not routed by handleMessage.
                case 20537: {
                    I8HReplayRequsetBean speedRequsetBean = (I8HReplayRequsetBean) message.obj;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Speed", speedRequsetBean.getChannel());
                    int speedRes = I8HAPI.PlayBackControl(speedRequsetBean.getUserHandler(), 5, jsonObject.toString());
                    Log.e("wy", "=I8H_REPLAY_SPEED===" + I8HAPI.GetLastError() + "====" + speedRes);
                    break;
                }
                // Playback sound: the bean's channel is the control code and its context the JSON.
                // Not routed by handleMessage.
                case 20544: {
                    I8HReplayRequsetBean voiceRequsetBean = (I8HReplayRequsetBean) message.obj;
                    int voiceRes = I8HAPI.PlayBackControl(voiceRequsetBean.getUserHandler(), voiceRequsetBean.getChannel(), voiceRequsetBean.getContext());
                    Log.e("wy", "=I8H_REPLAY_VOICE===" + I8HAPI.GetLastError() + "====" + voiceRes);
                    break;
                }
                // Snapshot into the file named by the bean's context. The SDK writes the JPEG into
                // a 2 MB buffer and its length into the first length slot, and only that many
                // bytes are written. arg2 carries the capture return value 1.
                case 20546: {
                    I8HReplayRequsetBean speedScreeRequsetBean = (I8HReplayRequsetBean) message.obj;
                    byte[] rawSThumbData = new byte[1024 * 1024 * 2];
                    int nSThumbDataLen[] = new int[2];
                    int speedScreeRes = I8HAPI.CaptureJPEGPicture(speedScreeRequsetBean.getUserHandler(), speedScreeRequsetBean.getChannel(), rawSThumbData, nSThumbDataLen);
                    if (speedScreeRes != 1) {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    } else {
                        byte[] arry = Arrays.copyOfRange(rawSThumbData, 0, nSThumbDataLen[0]);
                        File f = new File(speedScreeRequsetBean.getContext());
                        message.arg1 = 0;
                        message.arg2 = speedScreeRes;
                        try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                            fileOutputStream.write(arry, 0, arry.length);
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The picture did not reach the file.
                            message.arg1 = 1;
                        }
                    }
                    Log.e("wy", "=I8H_REPLAY_SCREE_SHOT===" + I8HAPI.GetLastError() + "====" + speedScreeRes + "======" + speedScreeRequsetBean.getContext());
                    break;
                }
                // Starts IPC playback. arg1 is always 0 and the handle returned by the SDK is the
                // result data, so the screen must judge the handle itself. requestData goes to the
                // SDK as the third argument.
                case 20547: {
                    I8HReplayRequsetBean startRequsetBean = (I8HReplayRequsetBean) message.obj;
                    Log.e("wy", "I8H_REPLAY_START_IPC stat:" + startRequsetBean.getContext());
                    long startRes = I8HAPI.PlayBackByTimev2(startRequsetBean.getUserHandler(), startRequsetBean.getContext(), startRequsetBean.getRequstData());
                    Log.e("wy", "I8H_REPLAY_START_IPC===" + I8HAPI.GetLastError() + "======" + startRes);
                    message.arg1 = 0;
                    startRequsetBean.setResultData(startRes);
                    break;
                }
                // NVR counterpart, the same apart from its log text.
                case 20548: {
                    I8HReplayRequsetBean startNVRRequsetBean = (I8HReplayRequsetBean) message.obj;
                    Log.e("wy", "I8H_REPLAY_START_NVR stat:" + startNVRRequsetBean.getContext());
                    long startNvrRes = I8HAPI.PlayBackByTimev2(startNVRRequsetBean.getUserHandler(), startNVRRequsetBean.getContext(), startNVRRequsetBean.getRequstData());
                    Log.e("wy", "I8H_REPLAY_START_NVR===" + I8HAPI.GetLastError() + "======" + startNvrRes);
                    message.arg1 = 0;
                    startNVRRequsetBean.setResultData(startNvrRes);
                    break;
                }
                // Login for the add flow whose storing is done by handleMessage. The device is
                // marked as logging in and logged in; on success obj is replaced by the parsed
                // device marked logged in, and on failure obj stays the queued device.
                case 20550: {
                    byte[] errContexts = new byte[1024];
                    I8HDeviceInfo datas = (I8HDeviceInfo) message.obj;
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
                // Voice alarm resources. With Result 0 the ResList array is kept as JSON text and
                // the result code set; otherwise an empty VoiceConfigBean is returned with arg1 0.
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
                        if (result_code == 0) {
                            voiceConfigBean.setResultCode(result_code);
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
                // Writes voice alarm settings; the result data is true only for Result 0.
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
                // Reads voice alarm time settings. Result is read only so a reply without it
                // throws; Gson then maps the whole reply onto VoiceLinkTimeBean.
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
                // Writes voice alarm time settings; true only for Result 0.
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
                        boolean res = new JSONObject(voiceTimeSetResponse).getInt("Result") == 0;
                        message.arg1 = 0;
                        voiceTimeSetRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = I8HAPI.GetLastError();
                    }
                    break;
                }
                // Lists the alarm types a voice alarm can link to, from the smart ability list.
                // Every link gets alarm time type 1, starts unchecked and carries its own detect
                // link type number; DetectRegion and ElectronFence add one shared link. A non-zero
                // Result leaves an empty bean with arg1 0.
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
                        VoiceAlarmLinkBean voiceAlarmLinkBean = new VoiceAlarmLinkBean();
                        if (result_code == 0) {
                            JSONArray smartList = jsonObject_smart.getJSONObject("Data").getJSONArray("List");
                            List<VoiceAlarmLinkBean.AlarmLinkBean> alarmLinkBeans = new ArrayList<>();
                            // The list follows this fixed key order, not the order of keys in the
                            // reply. Each key present adds its own link to the list.
                            for (int k = 0; k < smartList.length(); k++) {
                                JSONObject temp = smartList.getJSONObject(k);
                                VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean;
                                if (temp.has("CounterWire")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string1));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(1);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectWire")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string2));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(2);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectRegion") || temp.has("ElectronFence")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string4));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(3);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("ObjectRegion")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string5));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(4);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("SoundDetect")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string15));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(5);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("SmartMotion")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string11));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(6);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("VideoDiagnose")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string14));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(7);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectFire")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string13));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(8);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectPlate")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string12));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(9);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectFace")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string16));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(10);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("Retrograde")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string7));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(11);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("HighDensity")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string8));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(12);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("MaxHeight")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string9));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(13);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("ScenceChange")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string10));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(15);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectPerson")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string17));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(16);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("DetectAbsent")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    alarmLinkBean.setAlarm(MyApplication.getInstance().getString(R.string.voice_string18));
                                    alarmLinkBean.setAlarmTimeType(1);
                                    alarmLinkBean.setDetectLinkType(17);
                                    alarmLinkBean.setCheck(false);
                                    alarmLinkBeans.add(alarmLinkBean);
                                }
                                if (temp.has("EBike")) {
                                    alarmLinkBean = new VoiceAlarmLinkBean.AlarmLinkBean();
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
                // Reads link parameters for one alarm type; Result must be present. arg2 carries
                // the bean's channel in both outcomes instead of an error code.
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
                        new JSONObject(alarmLinkResponse).getInt("Result");
                        PersonLinkBean personLinkBean = mGson.fromJson(alarmLinkResponse, PersonLinkBean.class);
                        message.arg1 = 0;
                        message.arg2 = alarmLinkRequest.getChannel();
                        alarmLinkRequest.setResultData(personLinkBean);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = alarmLinkRequest.getChannel();
                    }
                    break;
                }
                // Write counterpart: the result data is true for Result 0, and arg2 again holds
                // the bean's channel.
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
                        message.arg2 = alarmLinkSetRequest.getChannel();
                        alarmLinkSetRequest.setResultData(res);
                    } else {
                        message.arg1 = 1;
                        message.arg2 = alarmLinkSetRequest.getChannel();
                    }
                    break;
                }

                // The encode and record plan tasks are handled by methods further down, which set
                // arg1, arg2 and the result data themselves.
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
            // Any exception ends here, such as a ClassCastException from an obj of the wrong type
            // or a StringIndexOutOfBoundsException from a reply without '}'. A case that had
            // already set arg1 0 is overwritten with 1.
            message.arg1 = 1;
            message.arg2 = I8HAPI.GetLastError();
            Log.e("wy", "=========" + e.toString());
        }
        return message;
    }

    /**
     * Login loop for devices queued on waitLogMap. On an IO thread it takes one device, marks it
     * as logging in and calls Login; a zero handle emits the device with isLogin 3, and success
     * emits a new parsed device with isLogin 1. onNext applies the result to map on the main
     * thread. An exception inside the loop, such as a null parse result, ends it through onError.
     */
    private void loginTask(){
        Observable.create(new ObservableOnSubscribe<I8HDeviceInfo>() {
            @Override public void subscribe(ObservableEmitter<I8HDeviceInfo> e) throws Exception {
                while (taskRunFlag) {
                    I8HDeviceInfo mI8HDeviceInfo = (I8HDeviceInfo)waitLogMap.take();
                    byte[] buffer = new byte[1024];
                    //登录中
                    mI8HDeviceInfo.setIsLogin(2);
                    long handle = I8HAPI.Login(mI8HDeviceInfo.getIp(), mI8HDeviceInfo.getPort(),
                        mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(),
                        buffer);
                    //登录错误
                    if(handle == 0){
                        // A failed device is not queued again here; it waits for the next
                        // loginTaskRun, for example after a list reload or an SDK exception
                        // callback.
                        mI8HDeviceInfo.setIsLogin(3);
                        e.onNext(mI8HDeviceInfo);
                        continue;
                    }
                    I8HDeviceInfo mI8HDeviceInfo1 = formatI8HDeviceInfo(handle, buffer,
                             mI8HDeviceInfo.getDeviceName(), mI8HDeviceInfo.getIp(), mI8HDeviceInfo.getPort()+"", mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord());
                    mI8HDeviceInfo1.setIsLogin(1);
                    e.onNext(mI8HDeviceInfo1);
                }
            }
        })
        //创建一个被观察者，耗时操作在IO线程
        .subscribeOn(Schedulers.io())
        //处理结果在主线程
        .observeOn(AndroidSchedulers.mainThread()).

            //订阅上面的被观察者
            subscribe(new Observer<I8HDeviceInfo>() {
                Disposable dis;
                @Override public void onSubscribe(Disposable d) {
                    mCom.add(d);
                    this.dis = d;
                }

                // Only devices still in map are updated. Success replaces the entry with the new
                // object carrying the login handle, and failure copies just the state onto the
                // existing entry. Runs on the main thread without lock.
                @Override public void onNext(I8HDeviceInfo mI8HDeviceInfo) {
                    I8HDeviceInfo mI8HDeviceInfo1 = map.get(mI8HDeviceInfo.getSerialNo());
                    if(mI8HDeviceInfo1 != null){
                        if(mI8HDeviceInfo.getIsLogin() == 1 ){
                            map.put(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo);
                        }else{
                            mI8HDeviceInfo1.setIsLogin(mI8HDeviceInfo.getIsLogin());
                        }
                        updataUIData();
                    }
                }

                @Override public void onError(Throwable e) {
                    dis.dispose();
                    mCom.remove(dis);
                }

                @Override public void onComplete() {
                    updataUIData();
                    dis.dispose();
                    mCom.remove(dis);
                }
            });
    }




    //让队列Map里所有需要登录的设备登录一下,非阻塞
    private void loginTaskRun(){
        // Queues each map entry whose isLogin is 3 and which is not already waiting. It only
        // enqueues and returns, and the login loop does the logins. An exception on one entry is
        // printed and the other entries are still checked.
        synchronized (waitLogMapLock) {
            for (I8HDeviceInfo mI8HDeviceInfo : map.values()) {
                try {
                    //当前这个设备为需要登录，并且没有在队列中的情况下
                    if (mI8HDeviceInfo.getIsLogin() == 3 && waitLogMap.get(mI8HDeviceInfo.getSerialNo()) == null) {
                        waitLogMap.put(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    public boolean logout(long handle)
    {
        // True when the SDK reports 1, as the other calls read success.
        return I8HAPI.Logout(handle) == 1;
    }

    /**
     * Counts recordings in a month synchronously. The date is year-month text split on '-', with a
     * leading zero dropped from the month. The SDK's return value is not checked: the method
     * returns whatever the SDK left in findCounts[0], which starts at 0. A zero handle returns 0
     * at once.
     */
    public int findFile4Month(long handle,String date, int channel){
        if(handle == 0){
            return 0;
        }
        int[] findCounts = new int[2];
        int TotalFiles = 0;
        try {
            String[] datearray = date.split("-");
            String year = "0";
            String month = "0";
            if(datearray.length > 0){
                year = datearray[0];
            }
            if(datearray.length > 1){
                if(datearray[1].startsWith("0")){
                    month = datearray[1].replace("0","");
                }else{
                    month = datearray[1];
                }
            }
            int Days = TimeUtils.getDaysByYearMonth(Integer.valueOf(year),Integer.valueOf(month));
            I8HAPI.FindFile4Monthly(handle, channel, Integer.valueOf(year),Integer.valueOf(month),Days,findCounts);
            TotalFiles = findCounts[0];
            Log.e("wy", "==findFile4Month==" + mI8HAPI.GetLastError() + "=======" + TotalFiles );
        }catch (Exception e){
            e.printStackTrace();
        }
        return findCounts[0];
    }

    /**
     * Synchronous search of one day with FindFilev2, covering 00:00:00 to 23:59:59 with the
     * caller's channel, file type and IsAnd flag. Each record becomes a TimePart whose start and
     * end are measured from the day's start in beginTimes. On any failure the list built so far is
     * returned.
     */
    public List<TimeRuleView.TimePart> findFile(long handle,String date, int channel,int fileType,int isAnd){

        List<TimeRuleView.TimePart> list = new ArrayList<>();
        if(handle == 0){
            return list;
        }
        byte[] bytes = new byte[1024 * 1024];
        JSONObject jsonObject = new JSONObject();
        try {
            // Midnight of the requested day, divided by 1000 before it is subtracted from each
            // record's time.
            int beginTimes = (int)(TimeUtils.dateToMillisecondv3(date+" 00:00:00")/1000);
            String[] datearray = date.split("-");
            String year = "0";
            String month = "0";
            String day = "0";
            if(datearray.length > 0){
                year = datearray[0];
            }
            if(datearray.length > 1){
                if(datearray[1].startsWith("0")){
                    month = datearray[1].replace("0","");
                }else{
                    month = datearray[1];
                }
            }
            if(datearray.length > 2){
                if(datearray[2].startsWith("0")){
                    day = datearray[2].replace("0","");
                }else{
                    day = datearray[2];
                }
            }

            JSONObject JsonData_Begin = new JSONObject();
            JSONObject JsonData_End = new JSONObject();
            JsonData_Begin.put("Year",Integer.valueOf(year));
            JsonData_Begin.put("Month",Integer.valueOf(month));
            JsonData_Begin.put("Day",Integer.valueOf(day));
            JsonData_Begin.put("Hour",0);
            JsonData_Begin.put("Minute",0);
            JsonData_Begin.put("Second",0);
            JsonData_End.put("Year",Integer.valueOf(year));
            JsonData_End.put("Month",Integer.valueOf(month));
            JsonData_End.put("Day",Integer.valueOf(day));
            JsonData_End.put("Hour",23);
            JsonData_End.put("Minute",59);
            JsonData_End.put("Second",59);

            jsonObject.put("Channel",channel);
            jsonObject.put("FileType",fileType);
            jsonObject.put("IsAnd",isAnd);
            jsonObject.put("StartTime",JsonData_Begin);
            jsonObject.put("StopTime",JsonData_End);
            Log.e("wy", "==findfile==" + jsonObject);
            int findCount = I8HAPI.FindFilev2(handle, jsonObject.toString(), bytes);
            Log.e("wy", "==bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (findCount == 1) {
                String result_string = new String(bytes,"UTF-8");
                String begin = "[";
                String end = "]";
                // Same bracket trimming as task 20492, with a 1 MB buffer instead of 2 MB.
                String result_stringv2 = result_string.substring(begin.length(),result_string.lastIndexOf(end));
                result_stringv2 = "[" + result_stringv2 + "]";
                Log.e("wy", "==result_stringv2==" + result_stringv2);
                JSONArray array = new JSONArray(result_stringv2);
                for(int i = 0 ; i < array.length();i++){
                    JSONObject object = new JSONObject(array.get(i).toString());
                    String startTime = object.getString("StartTime");
                    String stopTime = object.getString("StopTime");
                    TimeRuleView.TimePart mTimePart = new TimeRuleView.TimePart();
                    mTimePart.startTime = (int)(TimeUtils.dateToMillisecondv2(startTime)-beginTimes);
                    mTimePart.endTime = (int)(TimeUtils.dateToMillisecondv2(stopTime)-beginTimes);
                    list.add(mTimePart);
                }
                Log.e("wy", "==list==" + new Gson().toJson(list));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Search of one day through TranData with frmVideoRecordsQuery. Start and stop are the date
     * without dashes plus 000000 and 235959, so 2017-11-07 becomes 20171107000000 to
     * 20171107235959. Elements 1 and 2 of each record become start and end, shifted by midnight in
     * beginTimes; a short record gives 0 before the shift.
     */
    public List<TimeRuleView.TimePart> findFileByTranData(long handle, String date, int channel, int queryType) {

        List<TimeRuleView.TimePart> list = new ArrayList<>();
        if (handle == 0) {
            return list;
        }
        byte[] bytes = new byte[1024 * 1024];
        int[] resultSize = new int[2];


        JSONObject jsonObject = new JSONObject();
        try {
            int beginTimes = (int)(TimeUtils.dateToMillisecondv3(date+" 00:00:00")/1000);
            String clearDate = date.replace("-", "");

            /*{
            "Type":0,
            "Dev":1,
            "Ch":1,
            "Data":{
                "Channels":[1],
                "DeviceLocalDateTimeStart":"20171107015959",
                "DeviceLocalDateTimeStop":"20171107235959",
                "QueryType":255
            }
            }*/

            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",channel);
            JSONObject jsonObject1 = new JSONObject();
            JSONArray channels = new JSONArray();
            channels.put(channel);
            jsonObject1.put("Channels",channels);
            jsonObject1.put("DeviceLocalDateTimeStart",clearDate+"000000");
            jsonObject1.put("DeviceLocalDateTimeStop",clearDate+"235959");
            jsonObject1.put("QueryType",queryType);
            jsonObject.put("Data",jsonObject1);
            Log.e("wy", "findFileByTranData===jsonObject===" + jsonObject.toString());
            int findCount = I8HAPI.TranData(handle, "frmVideoRecordsQuery", jsonObject.toString().getBytes(), bytes, resultSize);
            Log.e("wy", "=findFileByTranData=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (findCount == 1) {
                String result_string = new String(bytes,"UTF-8");
                String begin = "{";
                String end = "}";
                String result_stringv2 = result_string.substring(begin.length(),result_string.lastIndexOf(end));
                result_stringv2 = "{" + result_stringv2 + "}";
                Log.e("wy", "=findFileByTranData=result_stringv2==" + result_stringv2);
                Gson gson = new Gson();
                FindFileByTranDateBean mFindFileByTranDateBean = gson.fromJson(result_stringv2,FindFileByTranDateBean.class);
                if(mFindFileByTranDateBean != null && mFindFileByTranDateBean.getResult() == 0
                    && mFindFileByTranDateBean.getData() != null){

                    List<FindFileByTranDateBean.DataBean.SearchResultsBean> SearchResultsBeans =  mFindFileByTranDateBean.getData().getSearchResults();
                    for(int i = 0;i < SearchResultsBeans.size();i++){
                        FindFileByTranDateBean.DataBean.SearchResultsBean SearchResultsBean = SearchResultsBeans.get(i);
                        if(SearchResultsBean != null
                            && SearchResultsBean.getRecords() != null){

                            List<List<Integer>> Records =  SearchResultsBean.getRecords();
                            for(int j = 0;j < Records.size();j++){
                                List<Integer> Record = Records.get(j);
                                int startTime = 0;
                                if(Record != null && Record.size() >= 2){
                                    Integer d = Record.get(1);
                                    startTime = d.intValue();
                                }
                                int endTime = 0;
                                if(Record != null && Record.size() >= 3){
                                    Integer d = Record.get(2);
                                    endTime = d.intValue();
                                }
                                TimeRuleView.TimePart mTimePart = new TimeRuleView.TimePart();
                                mTimePart.startTime = startTime-beginTimes;
                                mTimePart.endTime = endTime-beginTimes;
                                list.add(mTimePart);
                            }



                        }
                    }


                }
                Log.e("wy", "=findFileByTranData=list==" + new Gson().toJson(list));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Starts playback from a moment to the end of that day. startTimeLong arrives in seconds and
     * becomes milliseconds for millisecondToTimev2, whose dash-separated fields fill Year to
     * Second with leading zeros removed. Both times carry ZoneTime 8. The fragment is handed to
     * the SDK and the playback handle is returned; a zero login handle returns 0.
     */
    public long startReplay(long handle, long startTimeLong, int channel, int streamType, int fileType, int isAnd,
            String userName, String password, Fragment mwindow) {
        if(handle == 0){
            return 0;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject JsonData_Begin = new JSONObject();
        JSONObject JsonData_End = new JSONObject();
        startTimeLong = startTimeLong*1000;
        try {

            String dateData = TimeUtils.millisecondToTimev2(startTimeLong);
            String[] datearray = dateData.split("-");
            String year = "0";
            String month = "0";
            String day = "0";
            String hour = "0";
            String minute = "0";
            String second = "0";
            if(datearray.length > 0){
                year = datearray[0];
            }
            if(datearray.length > 1){
                if(datearray[1].startsWith("0")){
                    month = datearray[1].replace("0","");
                }else{
                    month = datearray[1];
                }
            }
            if(datearray.length > 2){
                if(datearray[2].startsWith("0")){
                    day = datearray[2].replace("0","");
                }else{
                    day = datearray[2];
                }
            }

            if(datearray.length > 3){
                if(datearray[3].startsWith("0")){
                    hour = datearray[3].replace("0","");
                }else{
                    hour = datearray[3];
                }
                // An hour of "00" becomes "" once the zero is removed, so it is reset to "0"
                // before Integer.valueOf reads it.
                if(TextUtils.isEmpty(hour)){
                    hour = "0";
                }
            }
            if(datearray.length > 4){
                if(datearray[4].startsWith("0")){
                    minute = datearray[4].replace("0","");
                }else{
                    minute = datearray[4];
                }
                if(TextUtils.isEmpty(minute)){
                    minute = "0";
                }
            }
            if(datearray.length > 5){
                if(datearray[5].startsWith("0")){
                    second = datearray[5].replace("0","");
                }else{
                    second = datearray[5];
                }
                if(TextUtils.isEmpty(second)){
                    second = "0";
                }
            }



            JsonData_Begin.put("Year",Integer.valueOf(year));
            JsonData_Begin.put("Month",Integer.valueOf(month));
            JsonData_Begin.put("Day",Integer.valueOf(day));
            JsonData_Begin.put("Hour",Integer.valueOf(hour));
            JsonData_Begin.put("Minute",Integer.valueOf(minute));
            JsonData_Begin.put("Second",Integer.valueOf(second));
            JsonData_Begin.put("ZoneTime",8);

            JsonData_End.put("Year",Integer.valueOf(year));
            JsonData_End.put("Month",Integer.valueOf(month));
            JsonData_End.put("Day",Integer.valueOf(day));
            JsonData_End.put("Hour",23);
            JsonData_End.put("Minute",59);
            JsonData_End.put("Second",59);
            JsonData_End.put("ZoneTime",8);
            jsonObject.put("Channel",channel);
            jsonObject.put("StreamType",streamType);
            jsonObject.put("LinkMode",0);
            jsonObject.put("IsAnd",isAnd);
            jsonObject.put("FileType",fileType);

            jsonObject.put("Username",userName);
            jsonObject.put("Password",password);
            jsonObject.put("SelfClean",1);

            jsonObject.put("StartTime",JsonData_Begin);
            jsonObject.put("StopTime",JsonData_End);

        }catch (JSONException e){
            e.printStackTrace();
        }
        // the password is masked in the logged request
        String logJson = jsonObject.toString().replace("\"Password\":" + JSONObject.quote(password), "\"Password\":\"***\"");
        Log.e("wy","PlayBackByTime stat:"+logJson);
        long playHandle = I8HAPI.PlayBackByTimev2(handle, jsonObject.toString(), mwindow);
        Log.e("wy","PlayBackByTime"+mI8HAPI.GetLastError()+"======"+playHandle);
        return playHandle;
    }

    /**
     * Maps the SDK's 1 to true; any other return is false.
     */
    public boolean stopReplay(long mlHandle) {
        int result = mI8HAPI.StopPlayBack(mlHandle);
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * IPC playback with times sent in UTC and ZoneTime 0. At UTC+8 the offset is 28 800 000 ms: a
     * local start of 2024-03-05 10:00:00 goes out as 02:00:00, and the stop, local 23:59:59, as
     * 15:59:59 that day. A zero login handle returns 0.
     */
    public long startReplay4IPC(long mlID, long startTime, final int channel, int streamType, int fileType, int connType, String user_name, String password, Fragment context) {

        if (mlID == 0) {
            return 0;
        }


        JSONObject jsonObject = new JSONObject();
        JSONObject begintime = new JSONObject();
        JSONObject endtime = new JSONObject();
        startTime = startTime * 1000;
        try {
            String btime = TimeUtils.millisecondToTimev2(startTime);
            String[] bsplit = btime.split("-");


            // The device expects UTC times; the stop time is the end of the start day
            long timeZone = TimeZone.getDefault().getOffset(startTime);
            Log.e("wy", "=====timezone===" + timeZone + "=======" + (startTime - timeZone));
            btime = TimeUtils.millisecondToTimev2(startTime - timeZone);
            // The end of day is built as yyyyMMdd235959 from the local fields of the start, before
            // the shift, then converted and shifted by the same offset.
            String etime = TimeUtils.millisecondToTimev2(TimeUtils.dateToMillisecondv2(bsplit[0]+bsplit[1]+bsplit[2]+"235959") * 1000L - timeZone);
            bsplit = btime.split("-");
            String[] split = etime.split("-");
            Log.e("wy", "=====etime===" + etime);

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
            begintime.put("ZoneTime", 0);


            endtime.put("Year", Integer.valueOf(endYear));
            endtime.put("Month", Integer.valueOf(endMonth));
            endtime.put("Day", Integer.valueOf(endDay));
            endtime.put("Hour", Integer.valueOf(endHour));
            endtime.put("Minute", Integer.valueOf(endMinute));
            endtime.put("Second", Integer.valueOf(endSecond));
            endtime.put("ZoneTime", 0);

            jsonObject.put("Channel", channel);
            jsonObject.put("StreamType", streamType);
            jsonObject.put("LinkMode", 0);
            jsonObject.put("IsAnd", connType);
            jsonObject.put("FileType", fileType);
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
            // The JSON is parsed again into a separate object, so removing the key there leaves
            // the request sent to the SDK intact.
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("Password");
            Log.e("wy", "startReplay4IPC stat:" + logObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long mlHandle = mI8HAPI.PlayBackByTimev2(mlID, jsonObject.toString(), context);
        Log.e("wy", "startReplay4IPC" + mI8HAPI.GetLastError() + "======" + mlHandle);
        return mlHandle;
    }

    /**
     * Control code 5 with {"Speed": speed}; true only when the SDK returns 1.
     */
    public boolean setSpeed(long mlHandle, int speed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int result = mI8HAPI.PlayBackControl(mlHandle, 5, jsonObject.toString());
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * flag goes straight through as the control code; the body is a one-element array with
     * channel, stream type and audio flag. true only for 1.
     */
    public boolean setVoice(long mlHandle, int flag, int channel, int streamType, int audioFlag) {

        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("Channel", channel);
            jsonObject1.put("StreamType", streamType);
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

    /**
     * Sends control code flag with an empty JSON object; true only for 1.
     */
    public boolean setPause(long mlHandle, int flag) {
        JSONObject jsonObject = new JSONObject();
        int result = mI8HAPI.PlayBackControl(mlHandle, flag, jsonObject.toString());
        Log.e("wy", "setPause=========" + mI8HAPI.GetLastError() + "=====" + result);

        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Captures a JPEG into a 1 MB buffer and writes only imageSize[0] bytes to file; false when
     * the capture fails.
     */
    public boolean screenShot(File file, long handle, int flag) {
        byte[] imageData = new byte[1024 * 1024];
        int[] imageSize = new int[2];
        int result = mI8HAPI.CaptureJPEGPicture(handle, flag, imageData, imageSize);
        if (result == 1) {
            byte[] copyOfRange = Arrays.copyOfRange(imageData, 0, imageSize[0]);
            Log.e("wy", "click JPEG ssssss==" + imageSize[0]);
            // A write error returns false: the picture did not reach the file.
            try (FileOutputStream os = new FileOutputStream(file)) {
                os.write(copyOfRange, 0, copyOfRange.length);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Log.e("wy", "click JPEG failed==" + mI8HAPI.GetLastError());
            return false;
        }
        return true;
    }

    /**
     * Synchronous form of task 20494 for channel ch: adds "EBike" and/or "DetectPerson" for each
     * List entry that has them. Empty for a zero handle or any failure.
     */
    public List<String> getSmartAbility(long handle, int ch) {
        List<String> list = new ArrayList<>();
        if (handle == 0L) {
            return list;
        }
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
                temp = temp.substring("{".length(), temp.lastIndexOf("}"));
                temp = "{" + temp + "}";
                JSONObject jsonObject1 = new JSONObject(temp);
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
     * Reads the e-bike configuration for channel ch; null for a zero handle or any failure,
     * otherwise the whole reply mapped onto EbikeParam.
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
     * Writes e-bike settings. Gson serialises the map as an object holding Type 1, Dev 1, Ch and
     * the bean under Data, in the HashMap's key order. Returns the device's Result, or -1 for a
     * zero handle, a failed transport or a parse error.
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
            String json = mGson.toJson(map);
            Log.e("wy", "setEbikeCfg===jsonObject===" + json);
            int result = mI8HAPI.TranData(handle, "frmEBikeCfg", json.getBytes(), bytes, ints);
            Log.e("wy", "=setEbikeCfg=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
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

    /**
     * Reads link parameters for one link type with AlarmTimeType 1; null on a zero handle or any
     * failure.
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
     * Writes link parameters from the bean, serialised like setEbikeCfg; returns the device's
     * Result or -1.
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

    /**
     * Reads audio parameters; null for a zero handle, a failed call or a parse error.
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
     * Writes audio parameters; returns the device's Result, or -1 for a zero handle or any
     * failure.
     */
    public int setAudioPara(
            long handle, int channel, AudioBean.DataBean dataBean) {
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
     * Starts live view. The channel JSON is built by concatenation, so stream 1 gives {"Channel":
     * 1,"LinkMode":0}. The SDK gets the login handle, IP, port and fragment, and its handle is
     * returned unchecked.
     */
    public long startRealPlay(long handle, String ip, String port, int streamId, Fragment mIFragment) {
        String channelJson = "{\"Channel\": " + streamId + ",\"LinkMode\":0}";
        Log.i("wy", "realplay begin(" + channelJson + ")-------" + handle);
        long lRealHandle = mI8HAPI.RealPlay(handle, ip, port, channelJson, mIFragment);
        Log.i("wy", "realplay end(" + channelJson + ")" + lRealHandle + ":" + mI8HAPI.GetLastError());
        return lRealHandle;
    }

    /**
     * Ignores a zero handle; the SDK's return value is only logged.
     */
    public void stopRealPlay(long lRealHandle) {
        if (lRealHandle == 0) return;
        int nRet = mI8HAPI.StopRealPlay(lRealHandle);
        Log.i("wy", "realplay end(" + nRet + ")" + lRealHandle + ":" + mI8HAPI.GetLastError());
    }

    /**
     * Reads person detection settings into PersonBean; null on a zero handle or any failure.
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
     * Writes person settings; returns the device's Result or -1.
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
     * Synchronous form of task 20503: index 0 is the version and index 1 the name, both "" until
     * read. deviceStyle 1 reads both from frmDevicePara; otherwise the version comes from
     * GetFactoryInfo with a "V" added. Never returns null.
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

    /**
     * Synchronous disk list: DiskType overrides HDType when both exist, and disks with capacity 0
     * are left out. Empty on a zero handle or any failure.
     */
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
                        if (mJSONObject.has("DiskType")) {
                            mBean.setHDType(mJSONObject.getInt("DiskType"));
                        }
                        int Capacity = mJSONObject.getInt("Capacity");
                        int HDNo = mJSONObject.getInt("HDNo");
                        int FreeSpace = mJSONObject.getInt("FreeSpace");
                        mBean.setHDNo(HDNo);
                        mBean.setCapacity(Capacity);
                        mBean.setFreeSpace(FreeSpace);
                        if (Capacity > 0) mHDInfoListBeans.add(mBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHDInfoListBeans;
    }

    /**
     * Starts formatting disk HDNo. count 1 sends {"FormatList":[HDNo]}; any other count sends one
     * object with DiskType and DiskId, plus FormatNum 1. true only for Result 0.
     */
    public boolean setDiskFormat(long handle, int HDNo, int HDType, int count) {
        boolean flag = false;
        if (handle == 0) return flag;
        byte[] objOut = new byte[1024];
        int pDataLens[] = new int[2];
        try {
            JSONObject jsonObject = new JSONObject();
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
     * count 1 looks up HDNo in ProgressList, the last match winning; otherwise the single current
     * progress is used. 0 for a zero handle, a failed call or a non-zero Result.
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

    /**
     * Synchronous form of task 20504. Null for a zero handle, a failed call or a non-zero Result.
     */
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
                    // or getInt throws and null is returned, as for any other failed read.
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
                    mNetCardInfoBean.setAutoDNS(0);
                    mNetCardInfoBean.setMainDNS(Data.getString("DnsServer1IpAddr"));
                    mNetCardInfoBean.setSubDNS(Data.getString("DnsServer2IpAddr"));
                    return mNetCardInfoBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mNetCardInfoBean = null;
        }
        return mNetCardInfoBean;
    }

    /**
     * Synchronous form of task 20505; null when the handle is zero, the call fails or Result is
     * non-zero.
     */
    public NetCardCollectionBean getNetCard4NVR(long handle) {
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

    /**
     * 获取网卡信息
     */
    public NetCardInfoBean getNetInfo4NVR(long handel, String index) {
        // NVR card settings for the card chosen by index, sent as NetworkCardIdx; same fields as
        // task 20512. Null unless Result is 0 and every key is present.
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
            boolean result = mI8HAPI.TranData(handel, "frmNetSetting_multi", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
            Log.e("wy", "=getNetInfo4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (result) {
                String response = new String(bytes, "UTF-8");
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
        // Synchronous form of task 20513. type 1 reads one channel in three calls; a failed call
        // only skips its step, so CH01 is added even if empty. Other types read every channel from
        // frmBitRate. Returns a bean for any non-zero handle, without a channel list if frmBitRate
        // fails.
        if (deviceId == 0) {
            return null;
        }
        ChannelListInfoBean mChannelListInfoBean = new ChannelListInfoBean();
        byte[] bytes = new byte[1024];
        int[] bytesLen = new int[2];
        try {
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
                    String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
                    JSONObject object1 = new JSONObject(json);
                    int status = object1.getInt("Result");
                    if (status == 0) {
                        JSONObject data = object1.getJSONObject("Data");
                        mainRateValue = data.getInt("VideoBitrate");
                        // 0x80000000 is a negative int, so the masked value is below zero exactly
                        // when the top bit is set; 0x80000400 leaves 1024 and "1024Kbps".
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
                        for (int i = 0; i < bitrate.length(); i++) {
                            JSONArray bitrateInfo = bitrate.getJSONArray(i);
                            // Rows are [label, value]; a row matching the main or sub value
                            // replaces that rate text with its label.
                            if (mainRateValue == (Integer) bitrateInfo.get(1)) {
                                mainRate = (String) bitrateInfo.get(0);
                            }
                            if (subRateValue == (Integer) bitrateInfo.get(1)) {
                                subRate = (String) bitrateInfo.get(0);
                            }
                        }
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
                            // Channel 5 is named "CH05" and channel 10 "CH10".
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
        // Reads IPC time settings and the clock. The zone is kept in minutes, hour times 60 plus
        // minute, so -5 and -30 give -330 and the clock text ends in -05:30. Each step may fail
        // alone, and the bean is returned with whatever was read. Null only for a zero handle.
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
                    // A zone west of UTC reads as "-" and the offset's size.
                    String sign = offsetHour < 0 || offsetMinute < 0 ? "-" : "+";
                    offsetHour = Math.abs(offsetHour);
                    offsetMinute = Math.abs(offsetMinute);
                    offsetHourStr = offsetHour < 10 ? "0" + offsetHour : offsetHour + "";
                    offsetMinuteStr = offsetMinute < 10 ? "0" + offsetMinute : offsetMinute + "";
                    //2013-07-11T16:06:11+08:00
                    mTimeSetBean.setTime(year + "-" + mouthStr + "-" + dayStr + "T" + HourStr + ":" + MinuteStr + ":" + SecondStr + sign + offsetHourStr + ":" + offsetMinuteStr);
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
        // Writes NTP settings and then the clock; true if either Result is 0. A string without
        // yyyy-MM-ddTHH:mm:ss in its first 19 characters throws in substring, and the result so
        // far is returned.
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
            // / and % keep the sign, so 510 splits into 8 and 30, and -330 into -5 and -30,
            // matching how getTimeConfig built the value.
            dataObject.put("TimeOffsetHour", mTimeSetBean.getTimeZone() / 60);
            dataObject.put("TimeOffsetMinute", mTimeSetBean.getTimeZone() % 60);
            jsonObject.put("Type", 1);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", 1);
            jsonObject.put("Data", dataObject);
            Log.e("wy", "=setTimeConfig=bytes==" + jsonObject.toString());
            boolean result = mI8HAPI.TranData(deviceId, "frmNetNtpPara", jsonObject.toString().getBytes(), bytes, bytesLen) == 1;
            Log.e("wy", "=setTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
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
            // Same field parsing as task 20520: leading zeros dropped, "00" turned into "0".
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

    /**
     * NVR form with the zone as an index. Three calls read NTP settings, the zone list for that
     * index's description, and the clock. The bean is created by whichever step first sees Result
     * 0, so it is null when all three fail. If NTP fails the index stays 0 and zone 0's
     * description is used.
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
            res.put("Type", 0);
            res.put("Dev", 1);
            res.put("Ch", 1);
            res.put("Data", new JSONObject());

            int res1 = mI8HAPI.TranData(id, "frmNetNtpPara", res.toString().getBytes(), bytes, iOutLen);

            Log.e("wy", "=getTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            int timeZoneType = 0;
            if (res1 == 1) {
                String str = new String(bytes, "UTF-8");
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


            byte[] bytes1 = new byte[1024 * 1024];
            int[] iOutLen1 = new int[2];
            JSONObject res2 = new JSONObject();
            res2.put("Type", 0);
            res2.put("Dev", 1);
            res2.put("Ch", 1);
            res2.put("Data", new JSONObject());

            int res11 = mI8HAPI.TranData(id, "frmGetTimeZoneCap", res2.toString().getBytes(), bytes1, iOutLen1);

            Log.e("wy", "=getTimeConfig=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes1));

            String timeDuration = "";
            if (res11 == 1) {
                String str = new String(bytes1, "UTF-8");
                str = "{" + str.substring("{".length(), (str.lastIndexOf("}"))) + "}";
                JSONObject datas = new JSONObject(str);
                if (datas.getInt("Result") == 0) {
                    if (mTimeSetBean == null) {
                        mTimeSetBean = new TimeSetBean();
                    }
                    JSONObject Data = datas.getJSONObject("Data");

                    JSONArray timeZone = Data.getJSONArray("TimeZone");
                    for (int i = 0; i < timeZone.length(); i++) {
                        JSONObject item_time = timeZone.getJSONObject(i);
                        int timeZoneType1 = item_time.getInt("TimeZoneType");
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
                    if (mTimeSetBean == null) {
                        mTimeSetBean = new TimeSetBean();
                    }
                    JSONObject Data = datas.getJSONObject("Data");

                    JSONArray Time = Data.getJSONArray("Time");
                    int year = (int) Time.get(0);
                    int month = (int) Time.get(1);
                    int day = (int) Time.get(2);
                    int hour = (int) Time.get(3);
                    int minute = (int) Time.get(4);
                    int second = (int) Time.get(5);


                    // Clock 2024, 3, 5, 9, 4, 7 with "(UTC+08:00)" gives
                    // 2024-03-05T09:04:07+08:00.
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
     * Writes the zone index and NTP settings, then the clock parsed from getTime as in
     * setTimeConfig; true if either Result is 0.
     */
    public boolean setTimeConfig4NVR(long id, TimeSetBean mTimeSetBean) {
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
            Data.put("EnableNTP", mTimeSetBean.getEnableNTP());
            Data.put("NTPServer", mTimeSetBean.getNTPServer());
            Data.put("TimeInterval", mTimeSetBean.getTimeInterval());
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
     * Synchronous IPC daylight saving read, Offset divided by 60 as in task 20528; null when the
     * call fails or Result is non-zero.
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
     * Writes IPC daylight saving from the bean's MonthWeekDay and Time text; true only for Result
     * 0.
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
            // Multiplying by 60 reverses the division on read, so 60 goes back as 3600.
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
     * NVR read: numeric begin and end points become two-digit text parsed by the bean, as in task
     * 20529, and the bias is kept unscaled.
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
                    mTimeSetBean.setOffset(Data.getInt("DSTBias"));
                    mTimeSetBean.setType(Data.getInt("DSTMode"));

                    DaylightSavingTimeBean.DayBean dayBeanStart = new DaylightSavingTimeBean.DayBean();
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
                    dayBeanStart.setMonthWeekDay(mon_start_str + week_start_str + weekDate_start_str);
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

	/**
	 * Writes NVR daylight saving from the bean's parsed numbers: month, week number, weekday, hour
	 * and minute for each point, with the bias unscaled. true only for Result 0.
	 */
	public boolean setDstConfig4NVR(long userhandle, DaylightSavingTimeBean daylightSavingTimeBean) {
		if (userhandle == 0) {
			return false;
		}
		if (daylightSavingTimeBean == null) {
			return false;
		}
		int[] recvDataBytes = new int[2];
		byte[] recvData = new byte[1024];
		boolean b = false;
		try {
			JSONObject sendDataJson = new JSONObject();
			JSONObject deviceTimeJson = new JSONObject();
			JSONObject startJsonData = new JSONObject();
			JSONObject stopJsonData = new JSONObject();
			startJsonData.put("Month", daylightSavingTimeBean.getStartDay().getMonth());
			startJsonData.put("WeekNo", daylightSavingTimeBean.getStartDay().getWeek());
			startJsonData.put("WeekDate", daylightSavingTimeBean.getStartDay().getDay());
			startJsonData.put("Hour", daylightSavingTimeBean.getStartDay().getHour());
			startJsonData.put("Min", daylightSavingTimeBean.getStartDay().getMinute());
			stopJsonData.put("Month", daylightSavingTimeBean.getStopDay().getMonth());
			stopJsonData.put("WeekNo", daylightSavingTimeBean.getStopDay().getWeek());
			stopJsonData.put("WeekDate", daylightSavingTimeBean.getStopDay().getDay());
			stopJsonData.put("Hour", daylightSavingTimeBean.getStopDay().getHour());
			stopJsonData.put("Min", daylightSavingTimeBean.getStopDay().getMinute());

			deviceTimeJson.put("EnableDST", daylightSavingTimeBean.getEnable());
			deviceTimeJson.put("DSTBias", daylightSavingTimeBean.getOffset());
			deviceTimeJson.put("DSTMode", daylightSavingTimeBean.getType());
			deviceTimeJson.put("BeginPoint", startJsonData);
			deviceTimeJson.put("EndPoint", stopJsonData);
			sendDataJson.put("Type", 1);
			sendDataJson.put("Dev", 1);
			sendDataJson.put("Ch", 1);
			sendDataJson.put("Data", deviceTimeJson);
			Log.e("wy","=setDstConfig4NVR===" + sendDataJson.toString());
			int retvalue = mI8HAPI.TranData(userhandle, "frmDDSTPara", sendDataJson.toString().getBytes(),
					recvData, recvDataBytes);
			Log.e("wy","=setDstConfig4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if (retvalue == 1) {
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if (result == 0) {
					b = true;
				} else {
					b = false;
				}
			} else {
				b = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("wy","=Exception===" + e.toString());
			b = false;
		}
		return b;
	}
	
	/**
	 * Encode ability for tasks 20584 and 20585. The bean's time picks the layout: 1 reads six
	 * arrays straight from Data, each required; other values read them from Data.CompressAbility,
	 * where a missing array becomes "". Arrays are kept as JSON text. No Data or a non-zero Result
	 * fails with arg2 -10.
	 */
	public void getChannelEcondeAbilityRes(Message message) {
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), "frmVideoCompressAbility",
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getChannelEcondeAbilityRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					ChannelEcondeAbilityBean mChannelEcondeAbilityBean = new ChannelEcondeAbilityBean();
					if(jsonObject.has("Data")){
						JSONObject dataArray = jsonObject.getJSONObject("Data");
					    if(i8HReplayRequsetBean.getTime() ==1){
							mChannelEcondeAbilityBean.setResultCode(0);
							mChannelEcondeAbilityBean.setAVType(dataArray.getJSONArray("BaudRate").toString());
							mChannelEcondeAbilityBean.setResolution(dataArray.getJSONArray("Resolution").toString());
							mChannelEcondeAbilityBean.setFrameRate(dataArray.getJSONArray("FrameRate").toString());
							mChannelEcondeAbilityBean.setBitType(dataArray.getJSONArray("BitrateType").toString());
							mChannelEcondeAbilityBean.setBitRate(dataArray.getJSONArray("Bitrate").toString());
							mChannelEcondeAbilityBean.setVideoEncType(dataArray.getJSONArray("VideoEncType").toString());
						} else{
							JSONObject dataObj = dataArray.getJSONObject("CompressAbility");
							mChannelEcondeAbilityBean.setResultCode(0);
							if(dataObj.has("BaudRate")){
								mChannelEcondeAbilityBean.setAVType(dataObj.getJSONArray("BaudRate").toString());
							} else{
								mChannelEcondeAbilityBean.setAVType("");
							}
							if(dataObj.has("Resolution")){
								mChannelEcondeAbilityBean.setResolution(dataObj.getJSONArray("Resolution").toString());
							} else{
								mChannelEcondeAbilityBean.setResolution("");
							}
							if(dataObj.has("FrameRate")){
								mChannelEcondeAbilityBean.setFrameRate(dataObj.getJSONArray("FrameRate").toString());
							} else{
								mChannelEcondeAbilityBean.setFrameRate("");
							}
							if(dataObj.has("BitrateType")){
								mChannelEcondeAbilityBean.setBitType(dataObj.getJSONArray("BitrateType").toString());
							} else{
								mChannelEcondeAbilityBean.setBitType("");
							}
							if(dataObj.has("Bitrate")){
								mChannelEcondeAbilityBean.setBitRate(dataObj.getJSONArray("Bitrate").toString());
							} else{
								mChannelEcondeAbilityBean.setBitRate("");
							}
							
							if(dataObj.has("VideoEncType")){
								mChannelEcondeAbilityBean.setVideoEncType(dataObj.getJSONArray("VideoEncType").toString());
							} else{
								mChannelEcondeAbilityBean.setVideoEncType("");
							}
						}
					} else{
						message.arg1 = 1;
						message.arg2 = -10;
						return ;
					}
					message.arg1 = 0;
					i8HReplayRequsetBean.setResultData(mChannelEcondeAbilityBean);
				} else{
					message.arg1 = 1;
					message.arg2 = -10;
				}
			} else{
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}

	}


	/**
	 * Encode settings for tasks 20592 and 20593. time 1 uses frmVideoIPCSetPara with fields
	 * directly in Data and names the channel CH01; other values use frmVideoCompressPara with
	 * fields in Data.CompressPara and an optional InBit. Every other field is required. Failures
	 * set arg2 -10 or the SDK error.
	 */
	public void getChannelEcondeConfigRes(Message message) {
		ChannelEncodeBean mChannelEncodeBean = null;
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int time = i8HReplayRequsetBean.getTime();
			int channel = i8HReplayRequsetBean.getChannel();
			String type = "";
			if(time ==1){
				type = "frmVideoIPCSetPara";
			} else{
				type = "frmVideoCompressPara";
			}
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getChannelEcondeConfigRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					mChannelEncodeBean = new ChannelEncodeBean();
					AliyunChannelEncodeBean aliyunChannelEncodeBean = new AliyunChannelEncodeBean();
					if(jsonObject.has("Data")){
						JSONObject dataObj = jsonObject.getJSONObject("Data");
						if(time == 1){
							aliyunChannelEncodeBean.setStreamType(dataObj.getInt("AbilityType"));
							aliyunChannelEncodeBean.setAVType(dataObj.getInt("StreamType"));
							aliyunChannelEncodeBean.setResolution(dataObj.getInt("Resolution"));
							aliyunChannelEncodeBean.setBitType(dataObj.getInt("BitrateType"));
							aliyunChannelEncodeBean.setBitrate(dataObj.getInt("VideoBitrate"));
							aliyunChannelEncodeBean.setVideoEncType(dataObj.getInt("VideoEncType"));
							aliyunChannelEncodeBean.setFrameRate(dataObj.getInt("VideoFrameRate"));
							aliyunChannelEncodeBean.setPicQuality(dataObj.getInt("PicQuality"));
							aliyunChannelEncodeBean.setIFrameInterval(dataObj.getInt("IFrameInterval"));
							aliyunChannelEncodeBean.setH264Profile(dataObj.getInt("VideoH264Profile"));
							
							mChannelEncodeBean.setIotid(channel +"");
							mChannelEncodeBean.setChannelName("CH01");
							mChannelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
						} else{
							JSONObject dataArray = dataObj.getJSONObject("CompressPara");
							aliyunChannelEncodeBean.setStreamType(dataArray.getInt("AbilityType"));
							aliyunChannelEncodeBean.setAVType(dataArray.getInt("StreamType"));
							aliyunChannelEncodeBean.setResolution(dataArray.getInt("Resolution"));
							aliyunChannelEncodeBean.setBitType(dataArray.getInt("BitrateType"));
							aliyunChannelEncodeBean.setBitrate(dataArray.getInt("VideoBitrate"));
							aliyunChannelEncodeBean.setVideoEncType(dataArray.getInt("VideoEncType"));
							aliyunChannelEncodeBean.setFrameRate(dataArray.getInt("VideoFrameRate"));
							aliyunChannelEncodeBean.setPicQuality(dataArray.getInt("PicQuality"));
							aliyunChannelEncodeBean.setIFrameInterval(dataArray.getInt("IFrameInterval"));
							aliyunChannelEncodeBean.setH264Profile(dataArray.getInt("VideoH264Profile"));
							if(dataArray.has("InBit")){
								aliyunChannelEncodeBean.setInBit(dataArray.getInt("InBit"));
							}
							mChannelEncodeBean.setIotid(channel +"");
							// Channel 4 gives "CH04" and channel 16 "CH16".
							mChannelEncodeBean.setChannelName(channel<10?"CH0"+channel :"CH"+channel);
							mChannelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
						}
					} else{
						message.arg1 = 1;
						message.arg2 = -10;
						return;
					}
				} else{
					message.arg1 = 1;
					message.arg2 = -10;
					return;
				}
				message.arg1 = 0;
				i8HReplayRequsetBean.setResultData(mChannelEncodeBean);
			} else{
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}
		
	}
	/**
	 * Writes encode settings with the same command choice as the read; arg1 reports the transport
	 * and the result data is true only for Result 0.
	 */
	public void setChannelEcondeConfigRes(Message message){
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			String type = "";
			if(i8HReplayRequsetBean.getTime() ==1){
				type = "frmVideoIPCSetPara";
			} else{
				type = "frmVideoCompressPara";
			}
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=setChannelEcondeConfigRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			boolean b = false;
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					b = true;
				} else{
					b = false;
				}
				message.arg1 = 0;
				i8HReplayRequsetBean.setResultData(b);
			} else{
				
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}
		
	}


	/**
	 * Record plan read. Both branches of the time test build the bean the same way; RecordTime,
	 * PreRecordTime, RecordMode and RecordSched are each optional, and RecordSched is kept as JSON
	 * text. A missing Data or a non-zero Result fails with -10.
	 */
	public void getRecordPlanRes(Message message) {
		RecordPlanBean recordPlanBean = null;
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int time = i8HReplayRequsetBean.getTime();
			i8HReplayRequsetBean.getChannel();
			String type = "frmVideoPlanPara";

			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getRecordPlanRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					if(jsonObject.has("Data")){
						JSONObject dataObj = jsonObject.getJSONObject("Data");
						if(time == 1){
							recordPlanBean = new RecordPlanBean();
							if(dataObj.has("RecordTime")){
								recordPlanBean.setRecordTime(dataObj.getInt("RecordTime"));
							}
							if(dataObj.has("PreRecordTime")){
								recordPlanBean.setPreRecordTime(dataObj.getInt("PreRecordTime"));
								
							}
							if(dataObj.has("RecordMode")){
								recordPlanBean.setRecordMode(dataObj.getInt("RecordMode"));
							}
							if(dataObj.has("RecordSched")){
								recordPlanBean.setRecordSched(dataObj.getJSONArray("RecordSched").toString());
							}
						} else{
							recordPlanBean = new RecordPlanBean();
							if(dataObj.has("RecordTime")){
								recordPlanBean.setRecordTime(dataObj.getInt("RecordTime"));
							}
							if(dataObj.has("PreRecordTime")){
								recordPlanBean.setPreRecordTime(dataObj.getInt("PreRecordTime"));
								
							}
							if(dataObj.has("RecordMode")){
								recordPlanBean.setRecordMode(dataObj.getInt("RecordMode"));
							}
							if(dataObj.has("RecordSched")){
								recordPlanBean.setRecordSched(dataObj.getJSONArray("RecordSched").toString());
							}
						}
					} else{
						message.arg1 = 1;
						message.arg2 = -10;
						return;
					}
					
				} else{
					message.arg1 = 1;
					message.arg2 = -10;
					return;
				}
				message.arg1 = 0;
				i8HReplayRequsetBean.setResultData(recordPlanBean);
			} else{
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}
		
	}
	/**
	 * Record plan write; both values of time send frmVideoPlanPara, and the result data is true
	 * only for Result 0.
	 */
	public void setRecordPlanRes(Message message){
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];

			String type = "";
			if(i8HReplayRequsetBean.getTime() ==1){
				type = "frmVideoPlanPara";
			} else{
				type = "frmVideoPlanPara";
			}
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=setRecordPlanRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			boolean b = false;
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					b = true;
				} else{
					b = false;
				}
				message.arg1 = 0;
				i8HReplayRequsetBean.setResultData(b);
			} else{
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}
		
	}
	
	/**
	 * NVR child device info through frmTranIPCCmd; Data is mapped by Gson onto
	 * NVRChildDeviceInfoBean. A missing Data or a non-zero Result gives arg2 -10.
	 */
	public void getNVRChildDeviceInfoRes(Message message){
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];

			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), "frmTranIPCCmd",
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getNVRChildDeviceInfoRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String response = new String(recvData, "UTF-8");
				String json = "{" + response.substring("{".length(), response.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(json);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					if(jsonObject.has("Data")){
						JSONObject dataObj = jsonObject.getJSONObject("Data");
						NVRChildDeviceInfoBean mNVRChildDeviceInfoBean = mGson.fromJson(dataObj.toString(),NVRChildDeviceInfoBean.class);
						message.arg1 = 0;
						i8HReplayRequsetBean.setResultData(mNVRChildDeviceInfoBean);
					} else{
						message.arg1 = 1;
						message.arg2 = -10;
					}
				} else {
					message.arg1 = 1;
					message.arg2 = -10;
				}
			} else{
				message.arg1 = 1;
				message.arg2 = mI8HAPI.GetLastError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 1;
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}
	}

	/**
	 * Exception callback from the SDK. The device logged in with the handle arg goes back to the
	 * login loop, and the device list screen is told.
	 */
	public void ExceptionCB(int eventType, long arg, long userData, Object pObject) {
		// The scan holds lock, so it waits for any running task. operator is the login handle the
		// parse methods stored. Only the first match is handled, and eventType, userData and
		// pObject are not read.
		synchronized (lock) {
			for (I8HDeviceInfo info : map.values()) {
				if (info.getOperator() == arg) {
					info.setIsLogin(3);
					loginTaskRun();
					updataUIData();
					break;
				}
			}
		}
	}
}
