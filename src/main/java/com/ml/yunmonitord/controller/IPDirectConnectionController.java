package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HInitBean;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.MapBlockingQueue;
import com.ml.yunmonitord.util.Utils;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton controller for devices reached by IP through the I8H SDK. It keeps an in-memory map of
 * device info keyed by serial number, a queue of pending work, and handles the HTTP results for
 * device list, upload, delete and edit.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {

    private final String TAG = "IPDirectController";
    /**
     * Monitor held around changes to map and to the pending-task queue.
     */
    Integer lock = 1;
    Map<String, I8HDeviceInfo> map = new HashMap<>();
    /**
     * Work queued by addTask. 20481 starts a search, 20482 stops it, and 20483 carries an
     * I8HDeviceInfo to log in.
     */
    LinkedBlockingDeque<Message> taskPerformed = new LinkedBlockingDeque<>();
    boolean taskRunFlag = false;
    Integer addMapLock = 1;
    private Map<String, I8HDeviceInfo> addMap = new HashMap<>();
    /**
     * Holds at most 128 entries.
     */
    private MapBlockingQueue waitLogMap = new MapBlockingQueue<>(128);
    Integer waitLogMapLock = 0;
    Gson mGson;
    private final CompositeDisposable mCom;

    enum I8HStatus {
        I8H_UNINITIALIZED,
        I8H_INITIALIZING,
        I8H_INITIALIZED
    }
    private I8HStatus nowI8HStatus = I8HStatus.I8H_UNINITIALIZED;

    private static IPDirectConnectionController mIPDirectConnectionController = null;

    /**
     * The SDK is initialised before the task loop and the login task start, so the status that
     * loginDevice checks is already settled when queued work runs.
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

    public ArrayList<I8HDeviceInfo> getDeviceList() {
        // Returns a copy of the values. Adding or removing devices later does not change the
        // returned list, but its elements are the same objects held in map.
        return new ArrayList<I8HDeviceInfo>(map.values());
    }

    public I8HDeviceInfo getDeviceInfo(String data) {
        I8HDeviceInfo info = map.get(data);
        return info;
    }

    /**
     * Only queues the request, so the result is always true.
     */
    public boolean searchDevice() {
        addTask(Message.obtain(null, 20481, this));
        return true;
    }

    public void clean() {
        synchronized (lock) {
            map.clear();
            taskPerformed.clear();
        }
    }

    void sendLiveDataMessage(String name, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(name, msg);
    }

    void sendLiveDataMessageS(List<String> List, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(List, msg);
    }

    public void addTask(Message lMessage) {
        taskPerformed.add(lMessage);
    }

    public boolean searchDeviceStop() {
        addTask(Message.obtain(null, 20482, this));
        return true;
    }

    /**
     * Forwards only results that have a non-empty serial number which passes checkIsSerialNo. JSON
     * that fails to parse is dropped without notice.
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

    I8HAPI mI8HAPI = new I8HAPI();

    public I8HAPI getI8HApi() {
        return mI8HAPI;
    }

    @Override
    public void CallBack(Message msg) {
        // Every result handled here must carry a ParcelablePoolObject in msg.obj.
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = poolObject.getData();
        switch (msg.what) {
            case 20487:
                String userId = data.getString("uid");
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        // Merges the server list into the DB first and then queries again, so that
                        // map reflects the DB after the merge. An entry is replaced only when the
                        // user name, password or device name differs. An IP or port change alone
                        // keeps the existing object.
                        compareDeviceList(DB.getInstance().queryI8HDeviceInfo(userId), data.getParcelableArrayList("success_msg"));
                        Map<String, I8HDeviceInfo> sqlMap = DB.getInstance().queryI8HDeviceInfo(userId);
                        Set<Map.Entry<String, I8HDeviceInfo>> set = sqlMap.entrySet();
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
                    // When the list request fails, only serial numbers that are missing from
                    // memory are filled from the DB. Entries already in map are left as they are.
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
                loginTaskRun();
                updataUIData();

                break;
            case 20488:
                // The serial number leaves addMap whatever the value of arg1.
                I8HDeviceInfo info = (I8HDeviceInfo) data.getParcelable("Parcelable");
                if (info != null) {
                    synchronized (addMapLock) {
                        addMap.remove(info.getSerialNo());
                    }
                }
                break;
            case 20489:
                // On success, each serial number in the echoed JSON array is removed from both the
                // DB and map. If the array does not parse, nothing is removed, but the UI is still
                // refreshed and notified.
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        String userId1 = data.getString("userId");
                        String serialNos = data.getString("serialNos");
                        try {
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
            case 20490:
                if (msg.arg1 == 0) {
                    synchronized (lock) {
                        // The request body is sent back in the bundle, so the DB is updated with
                        // the values that were sent. The port travels as a string and is parsed
                        // here.
                        String paramStringJson = data.getString("httpRequest");
                        try {
                            JSONObject json = new JSONObject(paramStringJson);
                            String serialNo = json.getString("serialNo");
                            String userId1 = json.getString("userId");
                            String ip = json.getString("ip");
                            String port = json.getString("port");
                            String userName = json.getString("userName");
                            String password = json.getString("password");
                            String name = json.getString("nickName");
                            int type = json.getInt("type");
                            DB.getInstance().updataI8HDeviceInfo(userId1, serialNo, ip, Integer.parseInt(port), userName, password, name, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
        for (I8HDeviceInfo dh : httpList) {
            I8HDeviceInfo info = queryMap.get(dh.getSerialNo());
            if (info == null) {
                DB.getInstance().insterOrUpdataI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                        dh.getSerialNo(), dh.getIp(), dh.getPort(), dh.getUserName(), dh.getPassWord(), dh.getDeviceName(), dh.getDVRType());
            } else {
                // IP, port and type are not compared, so a change to them alone writes nothing.
                if (info.getUserName().equals(dh.getUserName()) && info.getPassWord().equals(dh.getPassWord())
                        && (info.getDeviceName().equals(dh.getDeviceName()))) {

                } else {
                    DB.getInstance().updataI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            dh.getSerialNo(), dh.getIp(), dh.getPort(), dh.getUserName(), dh.getPassWord(), dh.getDeviceName(), dh.getDVRType());
                }
            }
        }

        // Devices that exist only locally are uploaded to the server, not deleted. Each check
        // scans the whole server list.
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

    public Map<String, I8HDeviceInfo> getDeviceMap() {
        synchronized (lock) {
            return map;
        }
    }


    public void updataDeviceListForLocal() {
        // "0" is the user ID used when nobody is logged in. Rows stored offline live under it.
        String userId = "0";
        if (UserInfoController.getInstance().getUserInfoBean() != null)
            userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        Map<String, I8HDeviceInfo> sqlMap = DB.getInstance().queryI8HDeviceInfo(userId);
        synchronized (lock) {
            Collection<I8HDeviceInfo> infoCollection = sqlMap.values();
            for (I8HDeviceInfo info : infoCollection) {
                I8HDeviceInfo chInfo = map.get(info.getSerialNo());
                if (!chInfo.getDeviceName().equals(info.getDeviceName())) {
                    chInfo.setDeviceName(info.getDeviceName());
                }
            }
        }

        updataUIData();
    }

    /**
     * Double-checked creation. The first call builds the controller, which initialises the SDK and
     * starts the task loop.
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


    public void setNowI8HStatus(I8HStatus nowI8HStatus) {
        this.nowI8HStatus = nowI8HStatus;
    }

    public void initI8H() {
        I8HInitBean init = new I8HInitBean();
        // On first run the certificate is copied from assets. If the copy fails, the empty file is
        // deleted so the next start tries again. The path is passed to init either way.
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
        // A return value of 1 counts as initialised. Any other value puts the status back to
        // uninitialised.
        if (I8HAPI.Initv2(initJson) == 1) {
            setNowI8HStatus(I8HStatus.I8H_INITIALIZED);
        } else {
            setNowI8HStatus(I8HStatus.I8H_UNINITIALIZED);
        }

        // The exception callback is registered even when initialisation fails.
        I8HAPI.SetExceptionCB(this);
    }

    void updataI8HDevice(I8HDeviceInfo info) {
        synchronized (lock) {
            map.put(info.getSerialNo(), info);
            updataUIData();
        }
    }

    void updataI8HDeviceNoUi(I8HDeviceInfo info) {
        synchronized (lock) {
            map.put(info.getSerialNo(), info);
        }
    }

    void updataUIData() {
        List<String> l = new ArrayList<>();
        l.add("I8HDeviceFragment");
        // Only I8HDeviceFragment is told to reload the list.
        sendLiveDataMessage(l, Message.obtain(null, 65701));
    }

    void sendLiveDataMessage(List<String> name, Message msg) {
        LiveDataBusController lLiveDataBusController = LiveDataBusController.getInstance();
        lLiveDataBusController.sendBusMessage(name, msg);
    }


    public void deletI8hDeivce(I8HDeviceInfo info) {
        try {
            UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();
            if (userInfo == null) {
                // Offline path. The device is removed locally and DeviceSet4DirectFragment
                // receives the same 20489 message with arg1 0 that a successful server delete
                // produces.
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
                // These are the values fed to the signature, in this order. Its random index and
                // digest go out as state and encode.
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
                data.putString("userId", userInfo.getUserId());
                // userId and serialNos are kept in the bundle so that CallBack can delete them
                // locally once the server confirms.
                data.putString("serialNos", array.toString());
                data.putString("httpRequest", jsonBody.toString());

                // arg1 1 marks a server request. The reply reaches CallBack under 20489.
                Message msg = Message.obtain(null, 20489, 1, 0, poolObject);

                lModel.request(msg, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without queuing while the SDK is not initialised. The port must be numeric,
     * otherwise parseInt throws.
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


    public boolean loginDevice(I8HDeviceInfo info) {
        if (checkI8HStatus() == true) {
            byte[] erroMessage = new byte[1024];
            // Blocking SDK call that fills erroMessage, up to 1024 bytes. An ID of 0 means the
            // login failed.
            long id = I8HAPI.Login(info.getIp(), info.getPort(), info.getUserName(), info.getPassWord(), erroMessage);
            Log.e("wy", "loginDevice=======" + new String(erroMessage));
            if (id == 0) return false;
            else {
                I8HDeviceInfo newInfo = formatI8HDeviceInfo(id, erroMessage, info);
                // Only devices already in map are refreshed. A device that is new is not added
                // here.
                if (map.get(newInfo.getSerialNo()) != null) {
                    updataI8HDeviceNoUi(newInfo);
                }
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean addSql(I8HDeviceInfo info) {
        UserInfoBean userInfo = UserInfoController.getInstance().getUserInfoBean();
        String userId = "0";
        if (userInfo != null)
            userId = userInfo.getUserId();
        // Updates the row if it exists, otherwise inserts it. The device is uploaded only when a
        // user is logged in, that is when userId is not "0".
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

    private boolean deleteSql(String userId, String serialNo) {
        DB.getInstance().deletI8HDeviceInfo(userId, serialNo);
        return true;
    }

}
