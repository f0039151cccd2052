/*
 * Holds per-message ffmpeg parameter sets keyed by message id, kept in a static map that is loaded
 * once, when the lazily created singleton is first requested. The constructor fetches one settings
 * map per listed id from the settings service, using a common key prefix. If any fetch or
 * conversion throws, a fixed built-in set replaces every id. Keys are stored encoded, with '-' and
 * ':' turned into '_'. So getProperty encodes the name it looks up, while getParameterNames and
 * the log output decode keys back.
 */
package com.ericsson.workflow.webservice.ffmpeg.message.config;

import com.ericsson.cms.service.api.neptunesetting.NeptuneSettingClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This will read the properties from neptune setting.
 */
public class FfmpegConfiguration {

    static final Logger log = Logger.getLogger(FfmpegConfiguration.class);
    private static final String NEPTUNE_FETCH_BASE_URL = "https://settings-host.example:8443";
    private static final String SETTINGS_PATH = "com.ericsson.cms.ffmpeg.messages.";
    /**
     * Message ids whose settings are fetched; each becomes a key in ffmpegProp, and
     * loadDefaultConfiguration fills a set for each of these same nine ids.
     */
    private static final List<String> UIDS = Arrays.asList(
            "01ff01",
            "01ff05",
            "01ff06",
            "01ff07",
            "01ff08",
            "01ff11",
            "01ff12",
            "01ff17",
            "01ff18");
    private static final String PROPERTY_KEY_FFMPEG = "ffmpeg";
    private static final String PROPERTY_KEY_TIMEOUT = "timeout";
    private static final String PROPERTY_KEY_EXTENSION = "extension";
    private static final String PROPERTY_VALUE_FFMPEG = "ffmpeg";
    private static FfmpegConfiguration _instance;
    /**
     * Shared by all callers; it is filled only along the constructor path, so reads rely on
     * getInstance having run first.
     */
    private static Map<String, Properties> ffmpegProp = new HashMap<String, Properties>();
    private NeptuneSettingClient neptuneSettingClient = new NeptuneSettingClient.NeptuneSettingClientBuilder()
            .baseURL(NEPTUNE_FETCH_BASE_URL)
            .build();

    private FfmpegConfiguration() {
        loadNeptuneSettings();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and fetch the settings
     * once; nothing reloads them afterwards.
     */
    public static synchronized FfmpegConfiguration getInstance() {
        if (_instance == null) {
            _instance = new FfmpegConfiguration();
        }
        return _instance;
    }

    private void loadNeptuneSettings() {
        try {
            for (String UID : UIDS) {
                Map<String, String> propsMap = neptuneSettingClient.getSettings(SETTINGS_PATH + UID);
                Properties properties = converMapToProperties(propsMap);
                ffmpegProp.put(UID, properties);
            }
        } catch (Exception e) {
            // A failure on any id stops the loop, and the defaults then overwrite every id, so
            // after a failure each id holds its default set rather than a mix.
            log.error("Unable to load properties from neptune settings: ", e);
            loadDefaultConfiguration();
        }
    }

    private Properties converMapToProperties(Map<String, String> map) {
        Properties properties = new Properties();
        properties.putAll(map);
        return properties;
    }

    /**
     * Retrieve message property value
     * @param uid - message id
     * @param propertyName - property name
     * @return the property value
     */
    public String getProperty(String uid, String propertyName) {
        // The name is encoded before lookup, so getProperty("01ff07", "-b:a") reads key "_b_a" and
        // returns "56" when the defaults are loaded. The uid must be loaded and the key present;
        // otherwise a chained call meets null and throws NullPointerException.
        return ffmpegProp.get(uid).get(encodeProperty(propertyName)).toString();
    }

    /**
     * Maps both '-' and ':' to '_'; for example "-b:a" becomes "_b_a", the form the keys are
     * stored in.
     */
    private String encodeProperty(String propertyName) {
        return propertyName
                .replace("-", "_")
                .replace(":", "_");
    }

    /**
     * Builds a fresh Properties for each id, replacing whatever the map held. Keys are written in
     * encoded form, where a leading '_' stands for an option that starts with '-'.
     */
    private void loadDefaultConfiguration() {
        log.info("Setting to default configuration.");
        log.warn("Restart tomcat after cms is up and running to get latest configuration.");
        Properties properties = null;

        properties = new Properties();
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        ffmpegProp.put("01ff01", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_FFMPEG, PROPERTY_VALUE_FFMPEG);
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        properties.put(PROPERTY_KEY_EXTENSION, "mp4");
        properties.put("target", "iphone");
        properties.put("acodec", "libfdk_aac");
        properties.put("b_a", "64k");
        properties.put("vcodec", "libx264");
        properties.put("ipod640", "ipod640");
        properties.put("b_v", "1000000");
        properties.put("s", "720x480");
        properties.put("s169", "852x480");
        properties.put("threads", "0");
        properties.put("f", "mp4");
        ffmpegProp.put("01ff05", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_FFMPEG, PROPERTY_VALUE_FFMPEG);
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        properties.put(PROPERTY_KEY_EXTENSION, "3gp");
        properties.put("_f", "3gp");
        properties.put("_acodec", "libfdk_aac");
        properties.put("_fpre", "/opt/sysavio/cms/conf/ffmpeg/3gp.ffpreset," +
            "/opt/sysavio/cms/conf/ffmpeg/lqaudio.ffpreset");
        properties.put("_s", "qcif");
        ffmpegProp.put("01ff06", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_FFMPEG, PROPERTY_VALUE_FFMPEG);
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        properties.put(PROPERTY_KEY_EXTENSION, "flv");
        properties.put("_f", "flv");
        properties.put("_b_a", "56");
        properties.put("_ar", "22050");
        properties.put("_b_v", "500");
        properties.put("_r", "15");
        properties.put("_s", "320x240");
        ffmpegProp.put("01ff07", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_FFMPEG, PROPERTY_VALUE_FFMPEG);
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        properties.put(PROPERTY_KEY_EXTENSION, "ytvw");
        properties.put("target", "ytv");
        properties.put("acodec", "libfdk_aac");
        properties.put("b_a", "64k");
        properties.put("vcodec", "libx264");
        properties.put("b_v", "2000000");
        properties.put("ytvHDtBitRate", "9000000");
        properties.put("threads", "0");
        properties.put("f", "mp4");
        ffmpegProp.put("01ff08", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        ffmpegProp.put("01ff11", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        ffmpegProp.put("01ff12", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_FFMPEG, PROPERTY_VALUE_FFMPEG);
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        properties.put(PROPERTY_KEY_EXTENSION, "avi");
        properties.put("_acodec", "mp2");
        properties.put("_b_a", "64000");
        ffmpegProp.put("01ff17", properties);

        properties = new Properties();
        properties.put(PROPERTY_KEY_TIMEOUT, "3600");
        ffmpegProp.put("01ff18", properties);
        // The contents are logged only on this fallback path, not after a successful fetch.
        logProperties();
    }

    private void logProperties() {
        for (Map.Entry<String, Properties> entry : ffmpegProp.entrySet()) {
            log.info("Message " + entry.getKey() + " configuration:");
            for (Map.Entry<Object, Object> prop : entry.getValue().entrySet()) {
                log.info(decodeProperty(prop.getKey().toString()) + " = " + prop.getValue().toString());
            }
        }
    }

    /**
     * Returns decoded key names in Properties iteration order, which is unspecified; for 01ff07
     * the list holds "-f", "-b:a", "-ar" and the rest in some order. An unknown id makes the
     * lookup return null, and the loop throws NullPointerException.
     */
    public List<String> getParameterNames(String messageUID) {
        List<String> properties = new ArrayList<String>();
        for (Map.Entry<Object, Object> prop : ffmpegProp.get(messageUID).entrySet()) {
            properties.add(decodeProperty(prop.getKey().toString()));
        }
        return properties;
    }

    /**
     * Undoes encodeProperty only in part: a leading '_' becomes '-', then every remaining '_'
     * becomes ':'. Trace: "_b_a" → "-b_a" → "-b:a"; "b_v" → "b:v"; names without '_' pass through
     * unchanged. A '-' that was not leading comes back as ':'.
     */
    private String decodeProperty(String propertyName) {
        String decodedPropName = propertyName;
        if (decodedPropName.contains("_")) {
            if (decodedPropName.charAt(0) == '_') {
                decodedPropName = "-" + decodedPropName.substring(1);
            }
            decodedPropName = decodedPropName.replace('_', ':');
        }
        return decodedPropName;
    }
}
