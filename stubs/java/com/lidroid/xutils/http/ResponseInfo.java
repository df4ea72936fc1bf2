// Stand-in for xUtils 2's ResponseInfo (no registry serves xUtils): the status and body of an HttpUtils reply.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
