/*
 * Reads the whole response body as text and, unless the subclass's type argument is String, hands
 * it to the serializer given at construction to build that type.
 */
package com.common.http.basecore.callback;

import com.common.http.basecore.utils.LogInfo;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 支持自定义对象、String、Json数组等
 * 如果是自定义对象则需要对应的json解析器，默认支持jsonCallback,
 * 如果其他的解析器只需要实现IGenericsSerializator即可,如果没有就返回String
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator) {
        this.mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Object bean = string;
        // The type argument is read from the direct superclass of the concrete class, so a
        // subclass must extend GenericsCallback with a concrete type such as
        // GenericsCallback<User>; an extra subclass level or a type variable makes the casts below
        // fail.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Class<T> entityClass = (Class<T>) params[0];
        // For String the raw body is returned unchanged and the serializer is not touched, so it
        // may be null in that case.
        if (entityClass != String.class) {
            LogInfo.log("haitian", "className=" + entityClass.getName());
            bean = mGenericsSerializator.transform(string, entityClass);
        }
        return (T) bean;

    }


}
