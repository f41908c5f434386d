/*
 * A plain mutable holder for one row, filled through setters and read by MineFragment when it
 * binds and routes rows.
 */
package com.hikvision.park.main.mine;

/**
 * A row of the Mine page: its id within its list, title, icon and the figure it shows.
 */
public class MineMenuItem {

    private int id;
    private int titleRes;
    /**
     * A value of 0 means no icon, and the row then hides its image.
     */
    private int iconRes;
    /**
     * Nullable; MineFragment shows a null value as "--" for assets and as blank or 0.00 elsewhere.
     */
    private Integer value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
