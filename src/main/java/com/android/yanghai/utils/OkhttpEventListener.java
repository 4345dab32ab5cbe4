/*
 * Logs each OkHttp call phase to Logcat under the tag "OKhttpEvent:": call, DNS, connect, request
 * headers and body, and response headers and body. Each entry is the phase name followed directly
 * by a timestamp from DateTimeUtils.getEnLongTime(), so the gap between a start and end pair shows
 * how long that phase took. Every override calls super first and then logs. The listener keeps no
 * state and does not log the Call, so entries from concurrent calls interleave and cannot be told
 * apart. dnsEnd also logs each resolved address with its host name.
 */
package com.android.yanghai.utils;

import android.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/*
* okhttp 时间统计监听 event listener
* */

public class OkhttpEventListener extends EventListener {
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // OkHttp fires callEnd only on success; failures go to callFailed, which is not
        // overridden, so a failed call leaves a callStart with no matching end.
        Log.i("OKhttpEvent:","callEnd"+ DateTimeUtils.getEnLongTime());
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        Log.i("OKhttpEvent:","callStart"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // connectStart and connectEnd fire only when a new connection is opened, so missing
        // connect entries mean a pooled connection was reused.
        Log.i("OKhttpEvent:","connectEnd"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        Log.i("OKhttpEvent:","connectStart"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        // The list holds the addresses resolved for host s, one pair of log lines per address.
        Log.i("OKhttpEvent:","dnsEnd"+DateTimeUtils.getEnLongTime());

        for (InetAddress inetAddress : list){
            Log.i("InetAddress",inetAddress.getHostAddress());
            // getHostName returns the stored name or, if the address has none, performs a reverse
            // lookup, which can block.
            Log.i("InetHostName",inetAddress.getHostName());
        }
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        Log.i("OKhttpEvent:","dnsStart"+DateTimeUtils.getEnLongTime());
    }


    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Request body events fire only for calls that send a body, such as a POST; byteCount is
        // the total sent and is not logged.
        Log.i("OKhttpEvent:","requestBodyEnd"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        Log.i("OKhttpEvent:","requestBodyStart"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        Log.i("OKhttpEvent:","requestHeadersEnd"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        Log.i("OKhttpEvent:","requestHeadersStart"+DateTimeUtils.getEnLongTime());
    }

        @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
            // responseBodyEnd fires once the body has been fully read or closed, so its timestamp
            // depends on when the caller consumes the body.
            Log.i("OKhttpEvent:","responseBodyEnd"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        Log.i("OKhttpEvent:","responseBodyStart"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        Log.i("OKhttpEvent:","responseHeadersEnd"+DateTimeUtils.getEnLongTime());
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        Log.i("OKhttpEvent:","responseHeadersStart"+DateTimeUtils.getEnLongTime());
    }


}
