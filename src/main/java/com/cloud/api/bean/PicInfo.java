/*
 * hasFile needs a non-null file that exists on disk at the time of the call, and hasUrl needs a
 * non-empty URL; both may be true at once.
 */
package com.cloud.api.bean;

import java.io.File;

public class PicInfo extends BaseBean {

    private String pictureUrl;
    private File file;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public File getFile() {
        return file;
    }

    public boolean hasFile() {
        return file != null && file.exists();
    }

    public boolean hasUrl() {
        return pictureUrl != null && !pictureUrl.isEmpty();
    }
}
