// Stand-in for the platform's settings service client: getSettings(path) reads the properties file
// <path>.properties from the folder that the system property "settings.dir" names (the base URL
// names a server that is not to be had). No folder or no file: it throws, so the caller's defaults apply.
package com.ericsson.cms.service.api.neptunesetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NeptuneSettingClient {

    public static final String SETTINGS_DIR_PROPERTY = "settings.dir";

    private final String baseURL;

    private NeptuneSettingClient(String baseURL) {
        this.baseURL = baseURL;
    }

    public Map<String, String> getSettings(String path) throws IOException {
        String dir = System.getProperty(SETTINGS_DIR_PROPERTY);
        if (dir == null) {
            throw new IOException("No settings at " + baseURL + ": system property " + SETTINGS_DIR_PROPERTY + " is not set");
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, path + ".properties"))) {
            properties.load(in);
        }
        Map<String, String> settings = new HashMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            settings.put(name, properties.getProperty(name));
        }
        return settings;
    }

    public static class NeptuneSettingClientBuilder {

        private String baseURL;

        public NeptuneSettingClientBuilder baseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public NeptuneSettingClient build() {
            return new NeptuneSettingClient(baseURL);
        }
    }
}
