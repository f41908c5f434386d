package vendor.sdk.init.core.support;

import android.app.Application;

/**
 * Stand-in for the vendor's third-party SDK bootstrap: the SDKs it starts are not part of this
 * build, so there is nothing to start.
 */
public final class ThirdPartySdkInitializer {

    private ThirdPartySdkInitializer() {
    }

    public static void init(Application application) {
    }
}
