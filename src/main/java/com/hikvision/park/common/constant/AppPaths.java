/*
 * Fixed directory paths under the app's SD-card folder. Each path ends with a file separator so
 * that file names can be appended directly, and the nested folders are built by joining onto a
 * parent path.
 */
package com.hikvision.park.common.constant;

import com.hikvision.common.util.SDCardUtils;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;

/**
 * ROOT_DIR is computed once, on the first use of this class, through
 * HiFrameworkApplication.getInstance(), and every other path is derived from it at that same
 * moment.
 */
public class AppPaths {

    /**
     * SD卡中的应用目录
     */
    public static final String ROOT_DIR =
            SDCardUtils.getApplicationSDCardPath(
                    HiFrameworkApplication.getInstance(),
                    "LuzhaiPark")
                    + File.separator;

    /**
     * 升级文件目录
     */
    public static final String upgradeDir = ROOT_DIR + "Upgrade" + File.separator;

    /**
     * app资源目录
     */
    public static final String resourcesDir = ROOT_DIR + "Resources" + File.separator;

    /**
     * 推送相关文件目录
     */
    public static final String pushDir = resourcesDir + "Push" + File.separator;

    /**
     * 头像相关目录
     */
    public static final String avatarDir = resourcesDir + "Avatar" + File.separator;

    /**
     * 图片缓存目录
     */
    public static final String imgCacheDir = resourcesDir + "imgCache" + File.separator;

    /**
     * 日志目录
     */
    public static final String logDir = ROOT_DIR + "Log" + File.separator;

    /**
     * 异常日志目录
     */
    public static final String crashDir = logDir + "crash" + File.separator;

}
