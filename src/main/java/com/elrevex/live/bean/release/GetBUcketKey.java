/*
 * Holds one set of temporary OSS upload credentials together with the target: an access key id and
 * secret, a security token, the endpoint, the bucket name and an object key prefix. It is a plain
 * holder with getters and setters. No expiry time is kept, so this object cannot tell whether the
 * credentials are still valid.
 */
package com.elrevex.live.bean.release;

/**
 * Temporary OSS upload credentials for post pictures, video covers and star covers.
 */
public class GetBUcketKey {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * With temporary OSS credentials, the token works only together with the key id and secret
     * issued with it, so all three must come from the same reply.
     */
    private String securityToken;
    /* OSS endpoint */
    private String endpoint;
    private String bucketName;
    /* object key prefix; its first character is dropped */
    private String bucketKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketKey() {
        return bucketKey;
    }

    public void setBucketKey(String bucketKey) {
        this.bucketKey = bucketKey;
    }
}
