/*
 * Turns each xUtils HTTP reply string into an object of the requested result type with one shared
 * Gson instance; the hooks that run before and after a request do nothing.
 */
package com.elrevex.live.parse;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xutils响应解析: the reply text is read into the @HttpResponse bean with Gson.
 */
public class GsonResponseParser implements ResponseParser<String> {

    private static final Gson GSON = new Gson();

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // resultType is passed rather than resultClass, so a generic type such as a list of beans
        // keeps its element type.
        return GSON.fromJson(result, resultType);
    }
}
