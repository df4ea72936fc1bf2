// Stand-in for xUtils 2's RequestParams (no registry serves xUtils): the form fields and files of an HttpUtils request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value == null ? "" : value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
