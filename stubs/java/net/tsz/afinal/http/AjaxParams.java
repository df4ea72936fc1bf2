// Stand-in for afinal's AjaxParams (no registry serves afinal): the form fields of a FinalHttp request, plus files for a multipart upload.
package net.tsz.afinal.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    /** Parts of a multipart upload: a File or an InputStream. */
    private final Map<String, Object> fileParams = new LinkedHashMap<>();

    public AjaxParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void put(String key, InputStream stream) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
        }
    }

    public Map<String, String> getFields() {
        return urlParams;
    }

    public Map<String, Object> getFiles() {
        return fileParams;
    }

    /** The fields form-encoded in UTF-8, e.g. {@code p=138&tk=a%20b}. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (Map.Entry<String, Object> entry : fileParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append("=FILE");
        }
        return sb.toString();
    }
}
