/*
 * Runs JSON bodies through the response converter that MyGsonConverterFactory builds for each
 * wrapper type. It checks which code values come back as parsed objects and which throw
 * ApiErrorException. convert() asks the factory for a converter for a Type and runs one body
 * through it; assertRejected expects that call to throw and compares the exception's code and msg.
 * The single test walks ServiceResult, BaseHttpBean, BaseResponse, a String-keyed Map and plain
 * String in turn.
 */
package com.android.yanghai.net.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.android.yanghai.exception.ApiErrorException;
import com.android.yanghai.model.BaseHttpBean;
import com.android.yanghai.model.BaseResponse;
import com.android.yanghai.model.ServiceResult;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Success codes per server-api.md §0: ServiceResult null|1|200|99, BaseHttpBean null|200|1,
 * BaseResponse 200|1, Map with "code" 200|1 (a map without code passes); anything else throws
 * ApiErrorException carrying the code and msg.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGsonConverterFactoryTest {

    /**
     * Needed only as the Retrofit argument of responseBodyConverter; no request is sent, so the
     * base URL is never contacted.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();

    @SuppressWarnings("unchecked")
    private <T> T convert(Type type, String body) throws IOException {
        Converter<ResponseBody, ?> converter =
                MyGsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], retrofit);
        // The unchecked cast hands each caller the type it asked for; a mismatch would surface as
        // ClassCastException at the caller.
        return (T) converter.convert(ResponseBody.create(body, MediaType.parse("application/json")));
    }

    private void assertRejected(Type type, String body, int code, String msg) throws IOException {
        try {
            convert(type, body);
            // Reached only if conversion returned normally, so an accepted error body fails with
            // that body in the message.
            fail("accepted " + body);
        } catch (ApiErrorException e) {
            assertEquals(code, e.getCode());
            assertEquals(msg, e.getMsg());
        }
    }

    @Test
    public void successAndErrorCodesPerWrapper() throws IOException {
        Type serviceResult = TypeToken.getParameterized(ServiceResult.class, String.class).getType();
        // Codes arrive here as JSON strings plus a literal null, and all of them pass; msg is
        // still kept on success, carrying a path in this case.
        for (String code : new String[]{"\"1\"", "\"200\"", "\"99\"", "null"}) {
            ServiceResult<String> r = convert(serviceResult, "{\"code\":" + code + ",\"msg\":\"/rec/1\",\"data\":\"d\"}");
            assertEquals("/rec/1", r.getMsg());
            assertEquals("d", r.getData());
        }
        assertRejected(serviceResult, "{\"code\":\"0\",\"msg\":\"账号或密码错误\"}", 0, "账号或密码错误");

        Type httpBean = TypeToken.getParameterized(BaseHttpBean.class, String.class).getType();
        BaseHttpBean<String> ok = convert(httpBean, "{\"code\":\"200\",\"data\":\"x\"}");
        assertEquals("x", ok.getData());
        // A body without code passes and leaves getCode null.
        assertNull(((BaseHttpBean<String>) convert(httpBean, "{\"data\":\"y\"}")).getCode());
        // Code 99 passes for ServiceResult but is rejected here, so the accepted codes depend on
        // the wrapper type.
        assertRejected(httpBean, "{\"code\":\"99\",\"msg\":\"no\"}", 99, "no");
        assertRejected(httpBean, "{\"code\":\"400\",\"msg\":\"relogin\"}", 400, "relogin");

        Type response = TypeToken.getParameterized(BaseResponse.class, String.class).getType();
        assertEquals(1, ((BaseResponse<String>) convert(response, "{\"code\":\"1\",\"data\":\"\"}")).getCode());
        assertRejected(response, "{\"code\":\"500\",\"msg\":\"bad\"}", 500, "bad");

        Type map = TypeToken.getParameterized(Map.class, String.class, Object.class).getType();
        // Map codes are JSON numbers rather than strings, and a map with no code key passes.
        Map<String, Object> m = convert(map, "{\"code\":200,\"data\":\"uuid\"}");
        assertEquals("uuid", m.get("data"));
        assertEquals("uuid", ((Map<String, Object>) convert(map, "{\"data\":\"uuid\"}")).get("data"));
        assertRejected(map, "{\"code\":3,\"msg\":\"仍未签退\"}", 3, "仍未签退");

        // For String the raw body text is returned rather than parsed as JSON.
        assertEquals("plain text", convert(String.class, "plain text"));
    }
}
