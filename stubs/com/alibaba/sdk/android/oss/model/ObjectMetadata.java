/* Stand-in for the Aliyun OSS SDK (not served): the headers sent with an object. */
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentType;
    private String contentMD5;

    public String getContentType() { return contentType; }
    public void setContentType(String value) { contentType = value; }
    public String getContentMD5() { return contentMD5; }
    public void setContentMD5(String value) { contentMD5 = value; }
}
