package hik.common.hi.framework.manager;

import android.app.Application;

/**
 * Stand-in for the maker's mobile framework application: it only keeps the running instance.
 */
public class HiFrameworkApplication extends Application {

    private static HiFrameworkApplication instance;

    public static HiFrameworkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
