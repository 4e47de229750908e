package com.ml.yunmonitord.model;

/**
 * A TranData request a screen queues: the login handle, the command name and its JSON, and the
 * buffer that receives the reply (its length lands in resultSize[0]).
 */
public class I8HTransRequestBean {
    private final long userHandler;
    private final String url;
    private final String context;
    private final byte[] result;
    private final int[] resultSize = new int[1];
    private Object resultData;
    private String errorMsg;

    public I8HTransRequestBean(long userHandler, String url, String context, int resultCapacity) {
        this.userHandler = userHandler;
        this.url = url;
        this.context = context;
        this.result = new byte[resultCapacity];
    }

    public long getUserHandler() {
        return userHandler;
    }

    public String getUrl() {
        return url;
    }

    public String getContext() {
        return context;
    }

    public byte[] getResult() {
        return result;
    }

    public int[] getResultSize() {
        return resultSize;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
