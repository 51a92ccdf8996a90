/*
 * Uploads files to an OSS bucket through one shared OSSClient. Either initOss, or
 * initOssInBackground (which runs it through OssInitTask on an IO thread), must have set ossClient
 * before uploadFile is called. uploadFile builds a put request and starts it asynchronously. The
 * two nested adapter classes then route the SDK's progress and completion callbacks to an
 * UploadListener, and both skip a null listener.
 */
package app.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvanix.framework.utils.LogUtil;
import com.cyvanix.framework.utils.RxJavaUtil;

import java.io.File;

public final class OssUploader {
    public static final OssUploader INSTANCE = new OssUploader();
    /**
     * Set only by initOss; uploadFile uses it without a null check.
     */
    public static OSSClient ossClient;

    public final void uploadFile(File file, UploadListener uploadListener) {
        if (file.exists()) {
            // The key is a fixed prefix plus the bare file name, so two files with the same name
            // map to the same object key.
            PutObjectRequest putObjectRequest = new PutObjectRequest("media-bucket", "sudoku/head/" + file.getName(), file.getAbsolutePath());
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("application/octet-stream");
            // The Content-MD5 header is computed from the file on disk, which lets the service
            // compare it with the body it receives.
            objectMetadata.setContentMD5(BinaryUtil.calculateBase64Md5(file.getAbsolutePath()));
            putObjectRequest.setMetadata(objectMetadata);
            putObjectRequest.setProgressCallback(new UploadProgressCallback(uploadListener));
            // Returns at once; results arrive later through the two callback adapters.
            ossClient.asyncPutObject(putObjectRequest, new UploadResultCallback(uploadListener));
        } else {
            LogUtil.e("file not find :" + file.getAbsolutePath());
            // A missing file is reported synchronously through onFailure2, with a newly built
            // request, a ClientException and a null ServiceException.
            if (uploadListener != null) {
                uploadListener.onFailure2(new PutObjectRequest("media-bucket", "sudoku/head/" + file.getName(), file.getAbsolutePath()), new ClientException("file not find :" + file.getAbsolutePath()), null);
            }
        }
    }

    public static void initOss(Context context) {
        // Credentials come from the STS URL as it stands at this call, so
        // ServerConfig.setServerHost must run first for a changed host to take effect.
        OSSAuthCredentialsProvider oSSAuthCredentialsProvider = new OSSAuthCredentialsProvider(ServerConfig.aliyunStsUrl);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Connection and socket timeouts are 15 s each, at most 5 requests run at once, and a
        // failed request is retried up to twice.
        clientConfiguration.setConnectionTimeout(15000);
        clientConfiguration.setSocketTimeout(15000);
        clientConfiguration.setMaxConcurrentRequest(5);
        clientConfiguration.setMaxErrorRetry(2);
        ossClient = new OSSClient(context, "oss-cn-shenzhen.aliyuncs.com", oSSAuthCredentialsProvider, clientConfiguration);
    }

    /**
     * Returns before the client exists; ossClient stays unset until the IO task finishes.
     */
    public final void initOssInBackground(Context context) {
        RxJavaUtil.runOnIOThread(new OssInitTask(context));
    }

    /**
     * Receives upload progress and outcome; the missing-file path calls onFailure2 with a null
     * ServiceException.
     */
    public interface UploadListener {
        void onFailure2(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException);

        void onProgress2(PutObjectRequest putObjectRequest, long currentSize, long totalSize);

        void onSuccess2(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult);
    }

    /**
     * Adapts the SDK's completion callback to UploadListener and forwards success and failure
     * arguments unchanged.
     */
    public static final class UploadResultCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public final UploadListener listener;

        public UploadResultCallback(UploadListener uploadListener) {
            this.listener = uploadListener;
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            UploadListener uploadListener = this.listener;
            if (uploadListener != null) {
                uploadListener.onSuccess2(putObjectRequest, putObjectResult);
            }
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
            UploadListener uploadListener = this.listener;
            if (uploadListener != null) {
                uploadListener.onFailure2(putObjectRequest, clientException, serviceException);
            }
        }
    }

    /**
     * Forwards the running upload's current and total sizes to UploadListener.onProgress2.
     */
    public static final class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
        public final UploadListener listener;

        public UploadProgressCallback(UploadListener uploadListener) {
            this.listener = uploadListener;
        }

        @Override
        public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            UploadListener uploadListener = this.listener;
            if (uploadListener != null) {
                uploadListener.onProgress2(putObjectRequest, currentSize, totalSize);
            }
        }
    }
}
