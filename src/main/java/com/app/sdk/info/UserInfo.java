package com.app.sdk.info;

/**
 * The SDK's own user record, saved as JSON by UserIdentity; it holds the install's uuid.
 */
public class UserInfo {
    public String uuid;
}
