/*
 * Keeps the latest HMS push token by saving it under PUSH_TOKEN in SPEntityDB whenever a new one
 * arrives, then defers to the base service.
 */
package com.android.yanghai.service;

import android.os.Bundle;
import android.util.Log;

import com.android.yanghai.db.SPEntityDB;
import com.huawei.hms.push.HmsMessageService;

public class HuaWeiService extends HmsMessageService {


    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.i("ac3","onNewToken");
        //保存推送token
        SPEntityDB.Companion.getInstance().put("PUSH_TOKEN", token);
        super.onNewToken(token, bundle);
    }

}
