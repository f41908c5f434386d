/*
 * Carries the picture result for one parking record: a picture state code, an explanatory text,
 * and separate path lists for the entry and exit pictures. Each accessor only reads or writes its
 * field. The setters keep the list reference they are given, so changes the caller makes to that
 * list later also show here.
 */
package com.cloud.api.bean;

import java.util.List;

public class ParkPicInfo extends BaseBean {

    /**
     * 停车图片状态
     */
    private Integer parkPictureState;

    /**
     * 说明
     */
    private String explain;

    /**
     * 入场图片（路径集合）
     */
    private List<String> parkInPictures;

    /**
     * 出场图片（路径集合）
     */
    private List<String> parkOutPictures;

    public String getExplain() {
        return explain;
    }

    public List<String> getParkInPictures() {
        return parkInPictures;
    }

    public List<String> getParkOutPictures() {
        return parkOutPictures;
    }

    public Integer getParkPictureState() {
        return parkPictureState;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setParkInPictures(List<String> parkInPictures) {
        this.parkInPictures = parkInPictures;
    }

    public void setParkOutPictures(List<String> parkOutPictures) {
        this.parkOutPictures = parkOutPictures;
    }

    public void setParkPictureState(Integer parkPictureState) {
        this.parkPictureState = parkPictureState;
    }
}
