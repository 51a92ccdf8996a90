/*
 * Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, not served by Maven Central): an
 * upload client. It takes a security token from the credentials provider's server and PUTs the
 * file to that same server under /oss/<bucket>/<key> (the game server stand-in on 127.0.0.1 here),
 * with the Content-MD5 and token headers; the endpoint named by the caller is not contacted.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private final OSSAuthCredentialsProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider, ClientConfiguration conf) {
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.getMaxConcurrentRequest()));
    }

    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(() -> {
            ClientException clientError = null;
            for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
                try {
                    callback.onSuccess(request, put(request));
                    return;
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                } catch (IOException e) {
                    clientError = new ClientException(e.getMessage(), e);
                }
            }
            callback.onFailure(request, clientError, null);
        });
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException, ServiceException {
        String token = credentialProvider.fetchSecurityToken();
        URL base = new URL(credentialProvider.getAuthServerUrl());
        URL url = new URL(base, "/oss/" + request.getBucketName() + "/" + request.getObjectKey());
        File file = new File(request.getUploadFilePath());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(conf.getConnectionTimeout());
        connection.setReadTimeout(conf.getSocketTimeout());
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        connection.setRequestProperty("x-oss-security-token", token);
        ObjectMetadata metadata = request.getMetadata();
        if (metadata != null) {
            if (metadata.getContentType() != null) connection.setRequestProperty("Content-Type", metadata.getContentType());
            if (metadata.getContentMD5() != null) connection.setRequestProperty("Content-MD5", metadata.getContentMD5());
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, sent, file.length());
                }
            }
        }
        int status = connection.getResponseCode();
        String eTag = connection.getHeaderField("ETag");
        connection.disconnect();
        if (status / 100 != 2) {
            throw new ServiceException(status, "upload refused: " + status);
        }
        return new PutObjectResult(status, eTag);
    }
}
