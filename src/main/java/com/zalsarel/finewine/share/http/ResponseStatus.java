/*
 * None holds until a request runs, Successful means status 200, and False means another status or
 * an exception.
 */
package com.zalsarel.finewine.share.http;

public enum ResponseStatus {
    None,
    Successful,
    False
}
