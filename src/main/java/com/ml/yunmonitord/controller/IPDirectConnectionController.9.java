package com.ml.yunmonitord.controller;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import org.json.JSONObject;

/**
 * Sends JSON requests to a device through I8HAPI.TranData. Each handler reports back on the
 * Message it is given: arg1 is 0 on success and 1 on failure, and arg2 carries the error code. Any
 * parsed result is stored on the I8HReplayRequsetBean carried in message.obj.
 */
public class IPDirectConnectionController extends BaseController implements HttpResultCallBack {
	/**
	 * Must be assigned before any handler runs. Every catch block calls GetLastError on it, so if
	 * it is null the catch block throws as well.
	 */
	I8HAPI mI8HAPI;
	/**
	 * Only getNVRChildDeviceInfoRes uses this, so it must be set before that handler is called.
	 */
	Gson mGson;

	/**
	 * Returns true only when TranData returns 1 and the reply's Result is 0. A zero handle, a null
	 * bean, null start or stop days, and any parse error all yield false.
	 */
	public boolean setDstConfig4NVR(long userhandle, DaylightSavingTimeBean daylightSavingTimeBean) {
		if (userhandle == 0) {
			return false;
		}
		if (daylightSavingTimeBean == null) {
			return false;
		}
		// The SDK sizes the reply count into recvDataBytes, but nothing here reads it back. The
		// reply length is found from the last '}' instead.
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
			// Type, Dev and Ch are fixed at 1, so every call writes the same target.
			sendDataJson.put("Type", 1);
			sendDataJson.put("Dev", 1);
			sendDataJson.put("Ch", 1);
			sendDataJson.put("Data", deviceTimeJson);
			Log.e("wy","=setDstConfig4NVR===" + sendDataJson.toString());
			int retvalue = mI8HAPI.TranData(userhandle, "frmDDSTPara", sendDataJson.toString().getBytes(),
					recvData, recvDataBytes);
			// Decodes the whole buffer, including trailing zero bytes, using the platform default
			// charset. This is for logging only.
			Log.e("wy","=setDstConfig4NVR=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if (retvalue == 1) {
				String uTF8 = new String(recvData, "UTF-8");
				// Drops the first character and everything after the last '}', which strips the
				// unused zero bytes at the end of the buffer. For example, "{\"Result\":0}"
				// followed by zeros becomes "{\"Result\":0}". If no '}' is present, lastIndexOf
				// gives -1, substring throws, and the call fails through the catch block.
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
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
	
	public void getChannelEcondeAbilityRes(Message message) {
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			// 2 MiB reply buffer. A reply that does not fit here cannot be parsed.
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), "frmVideoCompressAbility",
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getChannelEcondeAbilityRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					ChannelEcondeAbilityBean mChannelEcondeAbilityBean = new ChannelEcondeAbilityBean();
					if(jsonObject.has("Data")){
						JSONObject dataArray = jsonObject.getJSONObject("Data");
					    // When time is 1, the arrays sit directly under Data and are all required:
					    // a missing key throws and reaches the catch block. Otherwise they sit
					    // under CompressAbility, and a missing key falls back to "".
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
						// -10 marks a reply that the device accepted at the transport level but
						// that was rejected or had no Data. Every other arg2 comes from
						// GetLastError.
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
			// This error code belongs to the last SDK call, not to the JSON error that was caught.
			// After a successful TranData it may not describe the failure.
			message.arg2 = mI8HAPI.GetLastError();
			Log.e("wy","==e=====" + e.toString());
		}

	}


	public void getChannelEcondeConfigRes(Message message) {
		ChannelEncodeBean mChannelEncodeBean = null;
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int time = i8HReplayRequsetBean.getTime();
			int channel = i8HReplayRequsetBean.getChannel();
			String type = "";
			// When time is 1, the flat Data layout is read and written. Otherwise the settings are
			// nested under CompressPara.
			if(time ==1){
				type = "frmVideoIPCSetPara";
			} else{
				type = "frmVideoCompressPara";
			}
			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getChannelEcondeConfigRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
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
							// With the flat layout the channel name is always CH01, whatever the
							// channel number.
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
							// InBit is optional. When it is absent, the bean keeps its default.
							if(dataArray.has("InBit")){
								aliyunChannelEncodeBean.setInBit(dataArray.getInt("InBit"));
							}
							mChannelEncodeBean.setIotid(channel +"");
							// Pads the channel number to two digits: 5 gives "CH05" and 12 gives
							// "CH12".
							mChannelEncodeBean.setChannelName(channel<10?"CH0"+channel :"CH"+channel);
							mChannelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
						}
					} else{
						message.arg1 = 1;
						message.arg2 = -10;
						return;
					}
				}
				// This is also reached when Result is nonzero. In that case arg1 is 0 and the
				// result data is null.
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
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					b = true;
				} else{
					b = false;
				}
				// For the setters, arg1 = 0 only means that a reply was parsed. Whether the device
				// applied the change is the boolean stored as the result data.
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


	public void getRecordPlanRes(Message message) {
		RecordPlanBean recordPlanBean = null;
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];
			int time = i8HReplayRequsetBean.getTime();
			// The return value is discarded, so the channel does not affect this request.
			i8HReplayRequsetBean.getChannel();
			String type = "frmVideoPlanPara";

			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), type,
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getRecordPlanRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					if(jsonObject.has("Data")){
						JSONObject dataObj = jsonObject.getJSONObject("Data");
						// Both layouts read the same keys straight from Data. A key that is absent
						// leaves that field at the bean's default.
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
					
				} 
				// As in getChannelEcondeConfigRes, a nonzero Result reaches here with arg1 0 and a
				// null plan.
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
	public void setRecordPlanRes(Message message){
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];

			String type = "";
			// Both branches send the same command name.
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
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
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
	
	public void getNVRChildDeviceInfoRes(Message message){
		try {
			I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
			byte[] recvData = new byte[2 * 1024 * 1024];
			int[] recvDataBytes = new int[2];

			int retvalue = mI8HAPI.TranData(i8HReplayRequsetBean.getUserHandler(), "frmTranIPCCmd",
					i8HReplayRequsetBean.getContext().getBytes(), recvData, recvDataBytes);
			Log.e("wy","=getNVRChildDeviceInfoRes=bytes==" + mI8HAPI.GetLastError() + "=======" + new String(recvData));
			if(retvalue == 1){
				String uTF8 = new String(recvData, "UTF-8");
				String description = "{" + uTF8.substring("{".length(), uTF8.lastIndexOf("}")) + "}";
				JSONObject jsonObject = new JSONObject(description);
				int result = jsonObject.getInt("Result");
				if(result == 0){
					if(jsonObject.has("Data")){
						JSONObject dataObj = jsonObject.getJSONObject("Data");
						// Gson maps Data onto NVRChildDeviceInfoBean by field name, so keys with
						// no matching field are dropped.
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
	 * Exception callback from the SDK. No event is handled here.
	 */
	public void ExceptionCB(int eventType, long arg, long userData, Object pObject) {
	}

	enum I8HStatus {
		I8H_UNINITIALIZED,
		I8H_INITIALIZING,
		I8H_INITIALIZED
	}
}
