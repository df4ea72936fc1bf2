// Stand-in for afinal's AjaxCallBack (no registry serves afinal): what FinalHttp reports, always on the main thread except onStart, which runs where the request is made.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** Bytes received so far of a download; count is -1 when the server gives no length. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
