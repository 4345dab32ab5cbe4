/*
 * Turns a Retrofit response body into the requested type T. The body is read as text and returned
 * as-is when T is String. Otherwise the text is narrowed by a Stringutils helper, parsed by the
 * Gson adapter and checked for an error code. convert drives this flow, and checkResponseSuccess
 * throws ApiErrorException so that a failed call surfaces as an exception.
 */
package com.android.yanghai.net.convert;

import android.text.TextUtils;

import com.android.yanghai.exception.ApiErrorException;
import com.android.yanghai.model.BaseEntity;
import com.android.yanghai.model.BaseHttpEntity;
import com.android.yanghai.model.BaseResponse;
import com.android.yanghai.model.ServiceResult;
import com.android.yanghai.model.SignTypeListBean;
import com.android.yanghai.utils.Stringutils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;
  private final Type type;

  MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter,Type type) {
    this.gson = gson;
    this.adapter = adapter;
    this.type=type;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // The body is read fully into memory once, and every later step works on this string rather
    // than on the stream.
    String jsonStr=value.string();
    if(this.type== String.class){
      return (T)jsonStr;
    }
    // The helper is chosen by the type's text form. A parameterized List prints as
    // java.util.List<...>, so lists take the array helper and every other type takes the object
    // helper.
    if (type.toString().startsWith("java.util.List")){
      jsonStr = Stringutils.getJsonArrayString(jsonStr);
    }else {
      jsonStr = Stringutils.getJsonObjectString(jsonStr);
    }
    // A null from either helper is reported as error code 1000 with an empty payload string,
    // before any parsing.
    if(null==jsonStr){
      throw new ApiErrorException(1000,"服务器未返回结果", "");
    }

    MediaType mediaType = value.contentType();
    // The charset comes from the response Content-Type and defaults to UTF-8 when the header is
    // absent or names no charset.
    Charset charset = mediaType != null ? mediaType.charset(Charsets.UTF_8) : Charsets.UTF_8;
    // The text is encoded and decoded with the same response charset.
    ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonStr.getBytes(charset));
    Reader reader = new InputStreamReader(inputStream,charset);
    JsonReader jsonReader = gson.newJsonReader(reader);
    T result;
    try {
      result=adapter.read(jsonReader);
      // BaseEntity results also keep, in androidJsonObject, the exact narrowed JSON text they were
      // parsed from.
      if(result instanceof BaseEntity){
         ((BaseEntity)result).androidJsonObject = jsonStr;
      }
      checkResponseSuccess(result);
    } finally {
      value.close();
    }
    return result;
  }

  /**
   * Only the first matching instanceof branch applies, and a result of any other type passes
   * unchecked. A non-success code becomes ApiErrorException carrying the code, the message and the
   * parsed result.
   */
  private void checkResponseSuccess(T result) throws IOException {
    if (result instanceof ServiceResult) {
      String code = ((ServiceResult)result).getCode();
      // ServiceResult alone also accepts 99. A null code counts as success here, as it does for
      // the other String-coded types.
      if (code==null || "1".equals(code) || "200".equals(code) || "99".equals(code)) {
        return;
      }
      String msg = ((ServiceResult)result).getMsg();
      throw new ApiErrorException(Integer.parseInt(code) , msg, result);
    }else if (result instanceof BaseHttpEntity) {
      String code = ((BaseHttpEntity)result).getCode();
      if (code==null || "200".equals(code) || "1".equals(code)) {
        return;
      }
      String msg = ((BaseHttpEntity)result).getMsg();
      throw new ApiErrorException(Integer.parseInt(code) , msg, result);
    }else if (result instanceof BaseResponse) {
      int code = ((BaseResponse)result).getCode();
      if (code == 200 || code==1) {
        return;
      }
      String errorMsg = ((BaseResponse)result).getErrorMsg();
      throw new ApiErrorException(code , errorMsg, result);
    }else if (result instanceof SignTypeListBean) {
      String code = ((SignTypeListBean)result).getCode();
      if (code==null || "200".equals(code) || "1".equals(code)) {
        return;
      }
      String msg = ((SignTypeListBean)result).getMsg();
      throw new ApiErrorException(Integer.parseInt(code) , msg, result);
    }else if (result instanceof Map) {
      Map map=(Map)result;
      String errno = "";

      // Maps are checked only when they contain a code key. Without one, errno stays empty and the
      // method returns.
      if(map.containsKey("code")){
        errno = "code";
      }
      if (TextUtils.isEmpty(errno.trim())) {
        return;
      }

      // The value goes through its string form and Double.parseDouble, then is truncated, so 200.0
      // and "200" both give 200. For example, {code: 500.0, msg: "x"} throws with 500 and "x".
      int code = (int) (Double.parseDouble(map.get(errno).toString()));
      if (code == 200 || code==1) {
        return;
      }
      String errorMsg = null;

      if(map.containsKey("msg")){
        errorMsg = map.get("msg").toString();
      }
      throw new ApiErrorException(code , errorMsg, result);
    }
  }
}
