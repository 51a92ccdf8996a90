/*
 * Robolectric test of the avatar upload path against a game server that setUp starts on a free
 * port. The server's address goes into the system property that ApiConfig reads. setUp logs a
 * player in through server.answer and keeps the returned user code, and post() puts that code into
 * each raw JSON request. The test asks file/upload for a code, writes a small image named after
 * it, and waits for OssUploader's client to be ready before uploading the file. It then saves the
 * code as the user's headCode and reads the head URL back to compare the bytes.
 */
package com.cyvanix.forum.sudoku.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.utils.ConstantUtil;
import com.google.gson.JsonObject;

import gameserver.GameServer;
import gameserver.ServerStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The avatar upload of UserActivity: file/upload's code, OssUploader to the storage, user/update's headCode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OssUploaderTest {
    private GameServer server;
    /**
     * Set from the login answer's data[0].code and sent with every later request by post().
     */
    private String userCode;

    @Before
    public void setUp() throws Exception {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        server = new GameServer(new ServerStore());
        System.setProperty(ApiConfig.HOST_PROPERTY, server.start(0));
        JsonObject login = server.answer("{\"requestCode\":\"user\",\"parameter\":\"login\",\"openId\":\"me\",\"data\":[{\"name\":\"Me\"}]}");
        userCode = login.getAsJsonArray("data").get(0).getAsJsonObject().get("code").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the host so later tests do not reach this stopped server.
        System.clearProperty(ApiConfig.HOST_PROPERTY);
    }

    private JsonObject post(String parameterAndData) {
        // Joins the user code into the JSON text. The caller's fragment must be JSON members
        // without enclosing braces.
        return server.answer("{\"userCode\":\"" + userCode + "\"," + parameterAndData + "}");
    }

    @Test
    public void uploadedHeadBecomesTheUsersHead() throws Exception {
        String code = post("\"requestCode\":\"file\",\"parameter\":\"upload\",\"data\":[{\"type\":\"jpg\"}]")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("code").getAsString();
        File file = new File(ConstantUtil.getImageFilesPath() + code + ".jpg");
        // Seven bytes whose exact content is compared with what the head URL returns at the end.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), image);

        // initAsync prepares the client in the background, and getClient throws until it is ready.
        // That is why the loop below polls it with a 5 s deadline.
        OssUploader.INSTANCE.initAsync(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(1);
        // The one-slot array lets the anonymous listener pass its outcome to the test thread, and
        // the latch signals when either callback has run.
        String[] result = new String[1];
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                OssUploader.INSTANCE.getClient();
                break;
            } catch (RuntimeException notYet) {
                // Fails the test once 5 s pass without a client.
                assertTrue(System.currentTimeMillis() < deadline);
                Thread.sleep(20);
            }
        }
        OssUploader.INSTANCE.uploadFile(file, new OssUploader.UploadListener() {
            @Override
            public void onSuccess2(PutObjectRequest request, PutObjectResult putResult) {
                result[0] = "success";
                done.countDown();
            }

            @Override
            public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                result[0] = "failure";
                done.countDown();
            }

            @Override
            public void onProgress2(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // await returns false if neither callback has run within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("success", result[0]);

        // user/update answers with resultCode "ok" once the head code is saved.
        assertEquals("ok", post("\"requestCode\":\"user\",\"parameter\":\"update\",\"data\":[{\"headCode\":\"" + code + "\"}]")
                .get("resultCode").getAsString());
        String head = post("\"requestCode\":\"user\",\"parameter\":\"get\"").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("head").getAsString();
        // The head is read through its URL, so the bytes compared are the ones the server returns
        // for that head.
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }
}
