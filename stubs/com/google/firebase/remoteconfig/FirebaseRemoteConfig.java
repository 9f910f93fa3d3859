// Stand-in for Firebase Remote Config: replaces the config server by a local properties file whose
// path is the system property "thtv.remote.config"; with no such property or file the fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String CONFIG_PROPERTY = "thtv.remote.config";

    private static FirebaseRemoteConfig instance;

    private Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the file again on every call; a failed read keeps the values already active.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null) {
            return Tasks.forException(new FileNotFoundException("System property " + CONFIG_PROPERTY + " is not set"));
        }
        Properties read = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            read.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        values = read;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
