// Stand-in for the ProyectoDesarrollador configuration SDK, which no registry serves: Init reads a
// JSON configuration from the address in the property proyectodesarrollador.url plus the app id.
package com.proyectodesarrollador.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class ProyectoDesarrolladorSDK {

    private Configuration configuration = new Configuration(null);

    public void Init(Context context, String appId, IReady ready, boolean unused) {
        String url = System.getProperty("proyectodesarrollador.url");
        if (url != null) {
            try (InputStream in = new URL(url + appId).openStream()) {
                configuration = new Configuration(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (Exception e) {
                // Unreadable, or no JSON object: the configuration stays invalid.
            }
        }
        ready.onReady();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static class Configuration {
        private final JSONObject json;

        Configuration(JSONObject json) {
            this.json = json;
        }

        public boolean isValid() {
            return json != null;
        }

        public int getInt(String key, int defaultValue) {
            return json == null ? defaultValue : json.optInt(key, defaultValue);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return json == null ? defaultValue : json.optBoolean(key, defaultValue);
        }

        public String getString(String key, String defaultValue) {
            return json == null ? defaultValue : json.optString(key, defaultValue);
        }
    }
}
