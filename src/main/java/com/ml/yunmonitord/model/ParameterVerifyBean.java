package com.ml.yunmonitord.model;

/**
 * The signature of an account-server request, sent as "state" and "encode".
 */
public class ParameterVerifyBean {
    public String randomIndexString;
    public String md5VerifyString;
}
