/*
 * Builds server page addresses from the base URL that UrlProvider gives.
 */
package com.hikvision.park.common.util;

import com.cloud.api.config.UrlProvider;

import hik.common.hi.framework.manager.HiFrameworkApplication;

/**
 * Addresses of the server's web pages.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The rules page of a business type (2 parking packages) and item.
     */
    public static String getNoteUrl(int busiType, long id) {
        // The base and path are joined with no separator added, so busiType 2 and id 7 append
        // v1/mobile/note?busiType=2&id=7 to the base.
        return UrlProvider.getBaseUrl(HiFrameworkApplication.getInstance())
                + "v1/mobile/note?busiType=" + busiType + "&id=" + id;
    }
}
