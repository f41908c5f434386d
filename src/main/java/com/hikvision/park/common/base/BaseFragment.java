/*
 * Base for plain fragments. It caches the host activity and UserManager in onCreate and records
 * page start and end for analytics under the subclass's simple name on every resume and pause. By
 * default it lets back presses pass through to the host.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.luzhai.R;

public abstract class BaseFragment extends Fragment implements BackPressHandler {

    protected FragmentActivity activity;
    protected UserManager userManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate, and it is not cleared when the fragment detaches.
        activity = getActivity();
        userManager = UserManager.getInstance(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public boolean shouldInterceptBackPress() {
        // A subclass returns true to consume the back press, which BaseActivity offers to it
        // before anything else.
        return false;
    }

    /**
     * 设置MD toolbar
     * @param title
     */
    protected void setToolbarTitle(String title) {
        // This has an effect only after onCreateView has returned a view that holds a toolbar.
        // Before that, or without a toolbar, nothing happens.
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                TextView titleTv = toolbar.findViewById(butterknife.R.id.title);
                titleTv.setText(title);
            }
        }
    }
}
