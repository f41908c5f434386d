package com.hikvision.park.common.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities that are a presenter's view.
 */
public abstract class MvpActivityBaseView extends AppCompatActivity {

    /**
     * Called when the screen pauses; the view drops what it shows only while in front.
     */
    protected void pauseView() {
    }
}
