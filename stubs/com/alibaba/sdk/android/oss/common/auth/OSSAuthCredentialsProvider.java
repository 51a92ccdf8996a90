/*
 * Stand-in for the Aliyun OSS SDK (not served): temporary credentials fetched from the app's
 * credentials server (a GET of its URL answering JSON with a SecurityToken).
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OSSAuthCredentialsProvider {
    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public String getAuthServerUrl() {
        return authServerUrl;
    }

    /** The security token the credentials server hands out now. */
    public String fetchSecurityToken() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(authServerUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.get("SecurityToken").getAsString();
        } finally {
            connection.disconnect();
        }
    }
}
