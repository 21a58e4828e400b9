// Stands in for the xylibrary toolkit: asynchronous form posts and uploads through okhttp3.
package com.xycode.xylibrary.okHttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp {
    /** System property holding a base URL (http://host:port) that every request is sent to instead. */
    public static final String SERVER_PROPERTY = "benefit.server";
    public static final MediaType MEDIA_TYPE_MULTI_DATA = MediaType.parse("application/octet-stream");

    private static OkHttp instance;
    private static IOkInit okInit;
    // The interceptor changes only the request sent; call.request() keeps the URL the code named.
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();

    public static void init(Context context, IOkInit init) {
        okInit = init;
    }

    public static OkHttp getInstance() {
        if (instance == null) instance = new OkHttp();
        return instance;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static RequestBody setFormBody(Param param) {
        return setFormBody(param, true);
    }

    public static RequestBody setFormBody(Param param, boolean addDefaultParams) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : withDefaults(param, addDefaultParams).entrySet()) {
            if (e.getValue() != null) builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public static void postForm(Activity activity, String url, RequestBody body, OkResponseListener listener) {
        postForm(activity, url, body, true, listener);
    }

    public static void postForm(Activity activity, String url, RequestBody body, boolean addDefaultHeader, OkResponseListener listener) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (addDefaultHeader) {
            for (Map.Entry<String, String> e : okInit.setDefaultHeader(new Header()).entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        send(builder.build(), listener);
    }

    public static void uploadFiles(Activity activity, String url, Map<String, File> files, Param param,
                                   OkResponseListener listener, OkFileHelper.FileProgressListener progressListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : withDefaults(param, true).entrySet()) {
            if (e.getValue() != null) builder.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(MEDIA_TYPE_MULTI_DATA, e.getValue()));
        }
        send(new Request.Builder().url(url).post(new OkFileHelper.ProgressRequestBody(builder.build(), progressListener)).build(), listener);
    }

    private static Param withDefaults(Param param, boolean addDefaultParams) {
        Param all = new Param();
        if (addDefaultParams) all.putAll(okInit.setDefaultParams(new Param()));
        all.putAll(param);
        return all;
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs a step of the listener on the main thread; what it throws is logged. */
    private static void onMain(Step step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                step.run();
            } catch (Exception e) {
                Log.e("OkHttp", "listener failed", e);
            }
        });
    }

    private static void send(Request request, OkResponseListener l) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> l.handleNoServerNetwork(call, call.isCanceled()));
                onMain(() -> l.handleAllFailureSituation(call, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    onMain(() -> okInit.receivedNetworkErrorCode(call, response));
                    onMain(() -> l.handleResponseFailure(call, response));
                    onMain(() -> l.handleAllFailureSituation(call, response.code()));
                    return;
                }
                JSONObject json;
                try {
                    json = JSON.parseObject(body);
                    if (json == null) throw new IOException("empty body");
                } catch (Exception e) {
                    onMain(() -> okInit.judgeResultParseResponseFailed(call, body, e));
                    onMain(() -> l.handleParseError(call, body));
                    onMain(() -> l.handleAllFailureSituation(call, response.code()));
                    return;
                }
                onMain(() -> {
                    int result = okInit.judgeResultWhenFirstReceivedResponse(call, response, json);
                    if (okInit.resultSuccessByJudge(call, response, json, result)) return;
                    if (result == 1) l.handleJsonSuccess(call, response, json);
                    else if (result == 0) l.handleJsonError(call, response, json);
                    else l.handleJsonOther(call, response, json);
                });
            }
        });
    }

    public interface IOkInit {
        Param setDefaultParams(Param defaultParams);

        Header setDefaultHeader(Header defaultHeader);

        boolean resultSuccessByJudge(Call call, Response response, JSONObject resultJson, int judgeResult);

        void networkError(Call call, boolean reachHere);

        void receivedNetworkErrorCode(Call call, Response response);

        void judgeResultParseResponseFailed(Call call, String result, Exception e);

        int judgeResultWhenFirstReceivedResponse(Call call, Response response, JSONObject resultJson);
    }

    public static abstract class OkResponseListener {
        public abstract void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception;

        public abstract void handleJsonError(Call call, Response response, JSONObject json) throws Exception;

        protected void handleJsonOther(Call call, Response response, JSONObject json) throws Exception {
            handleJsonSuccess(call, response, json);
        }

        protected void handleParseError(Call call, String responseResult) throws Exception {
        }

        protected void handleResponseFailure(Call call, Response response) throws Exception {
        }

        protected void handleNoServerNetwork(Call call, boolean isCanceled) throws Exception {
            okInit.networkError(call, isCanceled);
        }

        protected void handleAllFailureSituation(Call call, int resultCode) throws Exception {
        }
    }
}
