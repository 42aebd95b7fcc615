/*
 * Collects params and file parts and picks the body when build runs: with no files, OtherRequest
 * builds a url-encoded form from params. With files, the builder makes a multipart/form-data body
 * itself, puts the text parts before the files, and passes null params so nothing is encoded
 * twice. Headers, tag and id go to OtherRequest either way.
 */
package com.common.http.basecore.builder;

import com.common.http.basecore.request.OtherRequest;
import com.common.http.basecore.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST request: a url-encoded form of the params, or a multipart form when files were added
 * (params as text parts, then the files).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * Starts empty and is never null, so build can test isEmpty to choose the encoding.
     */
    private List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        if (files.isEmpty()) {
            return new OtherRequest(null, null, "POST", url, tag, params, headers, id).build();
        }
        // MultipartBody.FORM sends the body as multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // null values are left out, as in the url-encoded form
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        for (FileInput fileInput : files) {
            // Each part's media type comes from its filename, not from the file's contents; for
            // example "photo.jpg" gives image/jpeg.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileInput.filename)), fileInput.file);
            builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        // The params are already text parts, so null is passed for params and OtherRequest sends
        // this body unchanged.
        return new OtherRequest(builder.build(), null, "POST", url, tag, null, headers, id).build();
    }

    private String guessMimeType(String filename) {
        String type = URLConnection.guessContentTypeFromName(filename);
        // A name the JDK table does not know, or one with no extension, is sent as
        // application/octet-stream.
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * name becomes the form field and filename is the name sent to the server. Adding the same
     * name twice sends two parts.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Kept by reference, unlike headers, so a later addParams puts entries into the caller's
        // map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        // A repeated key replaces the earlier value, so each field is sent once.
        params.put(key, val);
        return this;
    }

    private static class FileInput {
        String key;
        String filename;
        File file;

        FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
