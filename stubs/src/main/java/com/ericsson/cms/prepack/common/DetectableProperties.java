// Stand-in for the platform's properties file that is read again when it changes on disk.
package com.ericsson.cms.prepack.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DetectableProperties {

    private final File file;
    private long lastModified = -1;
    private Properties properties = new Properties();

    public DetectableProperties(String path) {
        this.file = new File(path);
    }

    public String getPropertyValue(String key) {
        return current().getProperty(key);
    }

    public String getPropertyValue(String key, String defaultValue) {
        return current().getProperty(key, defaultValue);
    }

    private synchronized Properties current() {
        // A missing file has lastModified 0, which differs from the starting -1, so the first
        // lookup tries to open it and throws IllegalStateException.
        if (file.lastModified() != lastModified) {
            Properties fresh = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                fresh.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read properties file " + file, e);
            }
            properties = fresh;
            lastModified = file.lastModified();
        }
        return properties;
    }
}
