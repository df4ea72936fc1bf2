// Stand-in for xUtils 2's HttpException (no registry serves xUtils): a failed HttpUtils request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
