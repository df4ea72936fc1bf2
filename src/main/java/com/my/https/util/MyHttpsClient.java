/*
 * Sends one form POST over HTTPS and reports the outcome to a MyHttpsCallBack. httpsPost stores
 * the callback and starts the task; doInBackground calls postForm, which uses a client built once
 * from a PKCS12 client certificate and a BKS trust store read from assets, with file names and
 * passwords from KeyStoreInfo. That client, the key stores, names, passwords and port are static
 * and shared by all instances. A response body, or a status marker for non-200 codes, reaches
 * onSuccess on the UI thread; an exception reaches onFailed through a Handler and onSuccess is
 * skipped.
 */
package com.my.https.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MyHttpsClient extends AsyncTask<Object, Void, String> {

  private Context context;
  /**
   * Connect and read timeout in milliseconds; 30000 is 30 seconds.
   */
  private int timeOut = 30000;
  /**
   * Default port for https URLs that give none; being static, a change through setHTTPS_PORT
   * applies to all instances.
   */
  private static int httpsPort = 8443;

  private static final String CLIENT_KEYSTORE_TYPE = "PKCS12";
  private static final String SERVER_KEYSTORE_TYPE = "BKS";
  private static final String SCHEME = "https";
  private static HttpClient httpClient;
  private static KeyStore clientKeyStore;
  private static KeyStore serverKeyStore;

  private static String clientKeyStoreFile = "";
  private static String serverKeyStoreFile = "";

  private static String clientKeyPwd = "";
  private static String serverKeyPwd = "";

  private KeyStoreInfo keyStoreInfo;

  public MyHttpsClient(Context context) {
    this.context = context;

    // Key store file names and passwords come from KeyStoreInfo
    if (keyStoreInfo == null) {
      keyStoreInfo = new KeyStoreInfo();
    }
    // Each new instance writes these into the static fields; they matter only until getHttpClient
    // first builds the shared client, after which the asset files are not read again.
    this.clientKeyStoreFile = keyStoreInfo.getClientKeyStore();
    this.serverKeyStoreFile = keyStoreInfo.getServerKeyStore();
    this.clientKeyPwd = keyStoreInfo.getClientKeyPwd();
    this.serverKeyPwd = keyStoreInfo.getServerKeyPwd();
  }

  private MyHttpsCallBack callBack;
  /**
   * Handler() binds to the Looper of the thread running this initializer, so the instance must be
   * created on a Looper thread, normally the UI thread, where onFailed will then run.
   */
  private Handler handler = new MyHttpsClientFailureHandler(this);
  private final static int MSG_FAILED = 0x101;

  /**
   * Static accessor that lets the separate failure handler class read the private callback.
   */
  static MyHttpsCallBack getCallBack(MyHttpsClient client) {
    return client.callBack;
  }

  // Posts params as a UTF-8 form to the url; a non-200 status is returned as {'httpsCode':'<code>'}
  private String postForm(String Url, Map<String, String> params) throws KeyManagementException, KeyStoreException,
      NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, IOException {
      HttpPost httppost = new HttpPost(Url);
      HttpClient httpClient = getHttpClient();
      List<NameValuePair> formparams = new ArrayList<NameValuePair>();
      // A null map sends an empty form body.
      if (params != null) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
          String key = it.next();
          formparams.add(new BasicNameValuePair(key, params.get(key)));
        }
      }

    UrlEncodedFormEntity uefEntity;
    String strResult = "";
    // Each pair is URL-encoded as UTF-8 in map iteration order, e.g. {a=1, b=x y} becomes
    // a=1&b=x+y.
    uefEntity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
    httppost.setEntity(uefEntity);
    HttpResponse res = httpClient.execute(httppost);
    int code = res.getStatusLine().getStatusCode();
    if (code == HttpStatus.SC_OK) {
      strResult = EntityUtils.toString(res.getEntity());
    } else {
      // For example status 404 yields {'httpsCode':'404'}, which still goes to onSuccess; abort
      // releases the connection without reading the error body.
      strResult = "{'httpsCode':'" + code + "'" + "}";
      httppost.abort();
    }
      return strResult;
  }

  // Creates the shared https client once: client certificate from a PKCS12 asset,
  // trusted server certificates from a BKS asset
  private synchronized HttpClient getHttpClient() throws KeyStoreException, NoSuchAlgorithmException,
      CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
    // Later calls reuse the cached client, so timeout and port changes made after the first
    // request have no effect.
    if (this.httpClient != null) {
      return this.httpClient;
    } else {
        HttpClient httpClient = new DefaultHttpClient();
        this.clientKeyStore = KeyStore.getInstance(CLIENT_KEYSTORE_TYPE);
        this.serverKeyStore = KeyStore.getInstance(SERVER_KEYSTORE_TYPE);

        InputStream clientInstr = context.getResources().getAssets().open(this.clientKeyStoreFile);
        InputStream serverInstr = context.getResources().getAssets().open(this.serverKeyStoreFile);
        // A wrong password makes load throw IOException, which doInBackground reports through
        // sendFailure.
        this.clientKeyStore.load(clientInstr, this.clientKeyPwd.toCharArray());
        this.serverKeyStore.load(serverInstr, this.serverKeyPwd.toCharArray());
        if (clientInstr != null) {
          clientInstr.close();
        }
        if (serverInstr != null) {
          serverInstr.close();
        }

        // Presents the key from the PKCS12 store, unlocked with the same password, and accepts
        // only server certificates that chain to the BKS store.
        SSLSocketFactory socketFactory = new SSLSocketFactory(this.clientKeyStore, this.clientKeyPwd, this.serverKeyStore);
        // Also requires the request host to match a name in the server certificate.
        socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        Scheme sch = new Scheme(SCHEME, socketFactory, this.httpsPort);
        httpClient.getConnectionManager().getSchemeRegistry().register(sch);
        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, this.timeOut);
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, this.timeOut);
        this.httpClient = httpClient;
        return this.httpClient;
    }
  }

  private void sendFailure(String errMsg) {
    // Failures are posted to the handler so onFailed runs on its Looper thread rather than on the
    // worker thread.
    Message msg = new Message();
    msg.what = MSG_FAILED;
    msg.obj = errMsg;
    handler.sendMessage(msg);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  // Entry point: posts params to url over https and reports the result to the callback
  public void httpsPost(String url, Map<String, String> params, MyHttpsCallBack mhcb) {
    // The callback must be set before execute, because both the failure handler and onSuccess read
    // it.
    setMyHttpsCallBack(mhcb);
    // Passes url and params as params[0] and params[1]; AsyncTask allows one execute per instance,
    // so a second call throws IllegalStateException.
    execute(url, params);
  }

  public MyHttpsCallBack getMyHttpsCallBack() {
    return callBack;
  }

  public void setMyHttpsCallBack(MyHttpsCallBack myHttpsCallBack) {
    this.callBack = myHttpsCallBack;
  }

  @Override
  protected void onProgressUpdate(Void... values) {
    reportProgress(values);
  }

  protected void reportProgress(Void... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected void onPostExecute(String result) {
    // A null result means doInBackground caught an exception and already sent a failure, so
    // onSuccess is skipped.
    if (result != null) {
      notifySuccess(result);
    }
  }

  protected void notifySuccess(String result) {
    super.onPostExecute(result);
    callBack.onSuccess(result);
  }

  @Override
  protected String doInBackground(Object... params) {
    // Stays null if postForm throws, which tells onPostExecute to skip onSuccess.
    String result = null;
    String url = params[0].toString();
    Map<String,String> _params = (Map<String,String>)params[1];
    try {
      result = postForm(url, _params);
    }catch (KeyManagementException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (KeyStoreException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (UnrecoverableKeyException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (CertificateException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (IOException e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      sendFailure(e.getMessage());
      e.printStackTrace();
    }
    return result;
  }

  public int getTimeOut() {
    return this.timeOut;
  }
  public void setTimeOut(int timeout) {
    this.timeOut = timeout;
  }
  /**
   * Writes the static port for all instances; effective only before the shared client is built.
   */
  public void setHTTPS_PORT(int port) {
    this.httpsPort = port;
  }
  public int getHTTPS_PORT() {
    return this.httpsPort;
  }

}
