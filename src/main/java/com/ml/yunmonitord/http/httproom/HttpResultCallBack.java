package com.ml.yunmonitord.http.httproom;

import android.os.Message;

/**
 * Receives the result of a Model request.
 */
public interface HttpResultCallBack {
    void CallBack(Message msg);
}
