package com.ml.yunmonitord.controller;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.FindFileByTranDateBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.util.MapBlockingQueue;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: IP直连处理类,使用I8HSDK的时候
 */

public class IPDirectConnectionController extends BaseController implements HttpResultCallBack
     {

    private MapBlockingQueue waitLogMap;
    Integer waitLogMapLock;
    I8HAPI mI8HAPI;
    private void loginTask(){
        Observable.create(new ObservableOnSubscribe<I8HDeviceInfo>() {
            @Override public void subscribe(ObservableEmitter<I8HDeviceInfo> e) throws Exception {
                while (taskRunFlag) {
                    // This blocks until loginTaskRun queues a device. taskRunFlag is only
                    // re-checked after each take, so clearing it does not wake a waiting thread.
                    I8HDeviceInfo mI8HDeviceInfo = (I8HDeviceInfo)waitLogMap.take();
                    byte[] buffer = new byte[1024];
                    //登录中
                    mI8HDeviceInfo.setIsLogin(2);
                    long handle = I8HAPI.Login(mI8HDeviceInfo.getIp(), mI8HDeviceInfo.getPort(),
                        mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(),
                        buffer);
                    //登录错误
                    if(handle == 0){
                        mI8HDeviceInfo.setIsLogin(3);
                        e.onNext(mI8HDeviceInfo);
                        continue;
                    }
                    // On success a new info object is built from the handle and the login buffer.
                    // It replaces the map entry in onNext.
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
                    // The subscription is kept in mCom, so clearing mCom stops results from
                    // reaching the main thread.
                    mCom.add(d);
                    this.dis = d;
                }

                @Override public void onNext(I8HDeviceInfo mI8HDeviceInfo) {
                    // Results for serials no longer in the map are dropped. Only a successful
                    // login replaces the stored entry; otherwise only the state is copied onto it.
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
    private final CompositeDisposable mCom;




    Map<String,I8HDeviceInfo> map ;
    boolean taskRunFlag;
    //让队列Map里所有需要登录的设备登录一下,非阻塞
    private void loginTaskRun(){
        // The check and the put happen under the lock. Two callers holding it therefore cannot
        // queue the same serial twice, and a device still waiting in the queue is skipped.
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

    public boolean logout(long nfc)
    {
        I8HAPI.Logout(nfc);
        // This always returns false, whatever Logout did.
        return false;
    }

    public int findFile4Month(long handle,String date, int channel){
        // A zero handle means there is no login, so the SDK is not called and the count is 0.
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
            // The number of days in the month is passed along with the year and month for the
            // monthly search.
            int Days = TimeUtils.getDaysByYearMonth(Integer.valueOf(year),Integer.valueOf(month));
            I8HAPI.FindFile4Monthly(handle, channel, Integer.valueOf(year),Integer.valueOf(month),Days,findCounts);
            TotalFiles = findCounts[0];
            Log.e("wy", "==findFile4Month==" + mI8HAPI.GetLastError() + "=======" + TotalFiles );
        }catch (Exception e){
            e.printStackTrace();
        }
        // This returns 0 when the date cannot be parsed or the SDK call throws, the same as
        // finding no files.
        return findCounts[0];
    }

    public List<TimeRuleView.TimePart> findFile(long handle,String date, int channel,int fileType,int isAnd){

        List<TimeRuleView.TimePart> list = new ArrayList<>();
        // With no login handle, an empty list is returned without querying the device.
        if(handle == 0){
            return list;
        }
        byte[] bytes = new byte[1024 * 1024];
        JSONObject jsonObject = new JSONObject();
        try {
            // Midnight of the requested day, in seconds. Every TimePart is stored relative to this
            // value.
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
            // The search covers the whole day, from 00:00:00 to 23:59:59.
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
            // Only a return of 1 is treated as success. Any other value leaves the list empty.
            if (findCount == 1) {
                String result_string = new String(bytes,"UTF-8");
                String begin = "[";
                String end = "]";
                // The reply is read from a zero-filled 1 MiB buffer, so everything after the last
                // "]" (the unused zero bytes) is dropped. The first character is skipped on the
                // assumption that it is "[". Example: "[{...}]" followed by zeros becomes "{...}",
                // then is re-wrapped as "[{...}]".
                String result_stringv2 = result_string.substring(begin.length(),result_string.lastIndexOf(end));
                result_stringv2 = "[" + result_stringv2 + "]";
                Log.e("wy", "==result_stringv2==" + result_stringv2);
                JSONArray array = new JSONArray(result_stringv2);
                for(int i = 0 ; i < array.length();i++){
                    JSONObject object = new JSONObject(array.get(i).toString());
                    String startTime = object.getString("StartTime");
                    String stopTime = object.getString("StopTime");
                    TimeRuleView.TimePart mTimePart = new TimeRuleView.TimePart();
                    // Start and stop become offsets from the day's midnight, which is how
                    // TimeRuleView positions parts.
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
            // The hyphens are removed so the date can be joined with "000000" and "235959",
            // covering the whole day in the device's compact time format.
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
            // The request is sent under the command name "frmVideoRecordsQuery". The reply is
            // written into bytes, and resultSize is filled by the call.
            int findCount = I8HAPI.TranData(handle, "frmVideoRecordsQuery", jsonObject.toString().getBytes(), bytes, resultSize);
            Log.e("wy", "=findFileByTranData=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(bytes));
            if (findCount == 1) {
                String result_string = new String(bytes,"UTF-8");
                String begin = "{";
                String end = "}";
                // This trims the reply in the same way as findFile, but between the first
                // character and the last "}", so the zero padding in the buffer never reaches
                // Gson.
                String result_stringv2 = result_string.substring(begin.length(),result_string.lastIndexOf(end));
                result_stringv2 = "{" + result_stringv2 + "}";
                Log.e("wy", "=findFileByTranData=result_stringv2==" + result_stringv2);
                Gson gson = new Gson();
                FindFileByTranDateBean mFindFileByTranDateBean = gson.fromJson(result_stringv2,FindFileByTranDateBean.class);
                // Records are read only when the reply parses, Result is 0 and Data is present.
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
                                // Records shorter than three entries are still added, with their
                                // missing ends left at 0.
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
                                // Record index 1 is the start and index 2 is the end, both on the
                                // same scale as beginTimes (seconds). Subtracting midnight makes
                                // them offsets into the day. Example: midnight + 3600 becomes
                                // 3600. A missing entry stays 0 and so gives -beginTimes.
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

    public long startReplay(long handle, long startTimeLong, int channel, int streamType, int fileType, int isAnd,
            String userName, String password, Fragment mwindow) {
        // Without a login handle, 0 is returned, which the caller gets as a failed play handle.
        if(handle == 0){
            return 0;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject JsonData_Begin = new JSONObject();
        JSONObject JsonData_End = new JSONObject();
        // The caller passes seconds. TimeUtils.millisecondToTimev2 expects milliseconds.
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
                // A field of "00" strips to an empty string, so it is set back to "0" before
                // Integer.valueOf.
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
            // Playback is requested from the given moment up to 23:59:59 of the same day.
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





}
