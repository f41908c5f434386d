package hik.common.hi.core.function.version.distribution;

import android.util.Xml;

import com.cloud.api.config.UrlProvider;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import hik.common.hi.framework.manager.HiFrameworkApplication;

/**
 * Stand-in for the maker's update SDK: reads the latest version's descriptor (XML, one element a
 * field) from the distribution platform, which here is the app's server (UrlProvider).
 */
public class HiMobileDistributionPlatformDelegate {

    public DistributionXmlAppInfo requestLatestVersionInfo() {
        try {
            URL url = new URL(UrlProvider.getBaseUrl(HiFrameworkApplication.getInstance()) + "distribution/app.xml");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream in = connection.getInputStream()) {
                return parse(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private DistributionXmlAppInfo parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        DistributionXmlAppInfo info = new DistributionXmlAppInfo();
        String field = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                field = parser.getName();
            } else if (event == XmlPullParser.END_TAG) {
                field = null;
            } else if (event == XmlPullParser.TEXT && field != null) {
                String text = parser.getText().trim();
                switch (field) {
                    case "versionName": info.versionName = text; break;
                    case "versionCode": info.versionCode = Integer.parseInt(text); break;
                    case "minVersionCode": info.minVersionCode = text; break;
                    case "displayName": info.displayName = text; break;
                    case "address": info.address = text; break;
                    case "plugfileMD5": info.plugfileMD5 = text; break;
                    case "updateInfo": info.updateInfo = text; break;
                    default: break;
                }
            }
        }
        return info.versionName == null ? null : info;
    }
}
