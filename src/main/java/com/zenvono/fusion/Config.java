/*
 * Loads key=value text into a Properties object, reading the stream as UTF-8 and closing it when
 * done. Lookups then go straight to that Properties object.
 */
package com.zenvono.fusion;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The key=value lines of an ini file such as assets/af.ini.
 */
public class Config {
    private final Properties properties = new Properties();

    public static Config create(InputStream in) throws IOException {
        Config config = new Config();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            config.properties.load(reader);
        }
        return config;
    }

    public String getString(String key) {
        // Null when the key is absent; when a key appears twice, the later line wins.
        return properties.getProperty(key);
    }
}
