/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalsarel.finewine.share.http;

class RequestStub {

}
