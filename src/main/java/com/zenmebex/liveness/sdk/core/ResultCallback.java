package com.zenmebex.liveness.sdk.core;

import com.zenmebex.liveness.sdk.exceptions.OzException;

public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(OzException error);
}
