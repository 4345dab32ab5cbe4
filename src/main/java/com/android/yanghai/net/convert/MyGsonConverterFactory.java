/*
 * Builds Retrofit response converters that all share one default Gson, made in create(); create()
 * is the only way to get a factory, because the constructor is private. For each requested type,
 * the factory looks up Gson's TypeAdapter for that exact type and passes it, with the Gson and the
 * type, to MyGsonResponseBodyConverter. It returns a converter for every type and never null, so
 * factories added after it are not asked about responses.
 */
package com.android.yanghai.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 响应转换：每个返回类型交给 MyGsonResponseBodyConverter，它取出正文中的 JSON、按 Gson 解析，
 * 并按各回执类型的 code 判定成败（失败抛 ApiErrorException）。
 */
public final class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter, type);
    }
}
