package hik.common.hi.core.function.version;

import hik.common.hi.core.function.version.distribution.DistributionXmlAppInfo;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

/**
 * Stand-in for the maker's update SDK: asks its delegate for the latest version and compares
 * dotted version names part by part.
 */
public final class HiVersion {

    private static final HiVersion INSTANCE = new HiVersion();

    private HiMobileDistributionPlatformDelegate delegate;
    private DistributionXmlAppInfo latestVersionInfo;

    private HiVersion() {
    }

    public static HiVersion getInstance() {
        return INSTANCE;
    }

    public void setVersionDelegate(HiMobileDistributionPlatformDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Blocks on the network; null when the platform cannot be read.
     */
    public synchronized String getLatestVersion() {
        latestVersionInfo = delegate == null ? null : delegate.requestLatestVersionInfo();
        return latestVersionInfo == null ? null : latestVersionInfo.versionName;
    }

    public synchronized DistributionXmlAppInfo getLatestVersionInfo() {
        return latestVersionInfo;
    }

    public boolean isNeedUpgrade(String currentVersion, String latestVersion) {
        if (latestVersion == null || currentVersion == null) {
            return false;
        }
        String[] current = currentVersion.split("\\.");
        String[] latest = latestVersion.split("\\.");
        for (int i = 0; i < Math.max(current.length, latest.length); i++) {
            int c = i < current.length ? parse(current[i]) : 0;
            int l = i < latest.length ? parse(latest[i]) : 0;
            if (l != c) {
                return l > c;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
