/*
 * Loads application.properties from the classpath once, in the static initializer, and serves key
 * lookups from it. A missing or unreadable file is only logged and leaves an empty Properties
 * object, so lookups then return null or the caller's default.
 */
package com.ai.bmg.engine.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyUtil {

    private static final Logger log = LoggerFactory.getLogger(PropertyUtil.class);

    static {
        // The field below has no initializer, so its later declaration does not reset the value
        // assigned here; adding "= null" to it would discard the loaded properties.
        loadProperties();
    }

    private static Properties properties;

    private static synchronized void loadProperties() {
        properties = new Properties();
        InputStream in = null;
        try {
            in = PropertyUtil.class.getClassLoader().getResourceAsStream("application.properties");
            // getResourceAsStream returns null instead of throwing when the resource is absent, so
            // this branch, not the catch, handles a missing file.
            if (null == in) {
                log.error("application.properties文件未找到");
            } else {
                properties.load(in);
            }
        } catch (FileNotFoundException e) {
            log.error("application.properties文件未找到");
        } catch (IOException e) {
            log.error("出现IOException");
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                log.error("application.properties文件流关闭出现异常");
            }
        }
    }

    public static String getProperty(String key) {
        // loadProperties assigns a new object before any I/O, so after class initialization this
        // reload path runs only if properties has somehow become null.
        if (null == properties) { loadProperties(); }
        return properties.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        if (null == properties) { loadProperties(); }
        // The default is returned only when the key is absent from the loaded file.
        return properties.getProperty(key, defaultValue);
    }
}
