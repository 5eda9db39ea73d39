package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for HMS's app update client (Huawei's app update service is not rebuilt here): the
 * check always answers that there is no update.
 */
public class AppUpdateClient {
    public static final int NO_UPDATE = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPDATE));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isExit) {
        Log.d("AppUpdateClient", "showUpdateDialog");
    }
}
