package com.common.http.basecore.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method. GET and HEAD carry the params in the url's query; the other methods
 * send requestBody if given, else content as plain text, else the params as a url-encoded form.
 * Params with a null value are left out (OkHttp's forms reject null).
 */
public class OtherRequest {
    /**
     * content is sent as UTF-8 plain text.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String content;
    private String method;
    private String url;
    private Object tag;
    /**
     * Held, not copied, from the builder.
     */
    private Map<String, String> params;
    private Map<String, String> headers;
    private int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    /**
     * Builds the OkHttp request: url (with query for GET/HEAD), headers, tag and body.
     */
    public Request generateRequest() {
        Request.Builder builder = new Request.Builder();
        // Every method but GET and HEAD gets a body, even an empty form, because OkHttp refuses
        // POST without one. For example, DELETE without params sends an empty form.
        boolean hasBody = !"GET".equals(method) && !"HEAD".equals(method);
        if (hasBody) {
            builder.url(url);
        } else {
            // HttpUrl.get throws IllegalArgumentException on a malformed url. This runs on the
            // caller's thread in RequestCall.execute.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        // Appended after any query already in url, and percent-encoded: ?a=1 plus
                        // b=x y gives ?a=1&b=x%20y.
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(urlBuilder.build());
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // OkHttp rejects null header values; such a header is not sent
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        // GET and HEAD must get a null body; OkHttp throws if they carry one.
        builder.method(method, hasBody ? buildRequestBody() : null);
        return builder.build();
    }

    private RequestBody buildRequestBody() {
        // requestBody wins over content, and content wins over params.
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // With no params this is an empty form, still sent as the body.
        return formBuilder.build();
    }
}
