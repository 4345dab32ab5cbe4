/*
 * Stand-in for Tiny's (zxy) FileCallback; Tiny is served from JCenter only, not Maven Central. Hears how a
 * file compression ended: success, the compressed file's path (null on failure) and the failure, if any.
 */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
