package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei's update package information (the update service is not rebuilt here).
 */
public class ApkUpgradeInfo implements Serializable {
}
