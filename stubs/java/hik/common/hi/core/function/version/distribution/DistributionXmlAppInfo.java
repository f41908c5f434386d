package hik.common.hi.core.function.version.distribution;

/**
 * Stand-in for the maker's update SDK: the descriptor of an app's latest version, as the
 * distribution platform publishes it.
 */
public class DistributionXmlAppInfo {
    public String versionName;
    public int versionCode;
    /**
     * Set only when versions below it must update.
     */
    public String minVersionCode;
    public String displayName;
    public String address;
    public String plugfileMD5;
    public String updateInfo;
}
