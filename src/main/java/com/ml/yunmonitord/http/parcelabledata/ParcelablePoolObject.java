package com.ml.yunmonitord.http.parcelabledata;

import android.os.Bundle;

/**
 * Carries one request and its result through Model.
 */
public class ParcelablePoolObject {

    private final Bundle data = new Bundle();

    public Bundle getData() {
        return data;
    }
}
