/*
 * Posts form bodies through one shared OkHttp client with a 10-second connect timeout and a
 * 20-second read timeout, and reports back on the main thread. A network failure gives code "-1"
 * and a body that is not JSON gives "-2". A code other than 200 gives the answer's own code and
 * msg, and code 200 passes the data on as text.
 */
package com.yc.basis.http;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the web API. Every answer is {"code": 200, "msg": "...", "data": ...}; code 200 is
 * success. The signed-in user's token goes in the "token" header.
 */
public class OkhttpManager {

    private static OkhttpManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) {
            instance = new OkhttpManager();
        }
        return instance;
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        // The token is read from SPUtils on every post, so a new login applies to the next call.
        Request request = new Request.Builder().url(url).header("token", SPUtils.getToken()).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyApplication.runOnMain(() -> callback.failure("-1", "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, before the hop to the main thread.
                // The HTTP status is not checked; only the JSON code decides the outcome.
                String text = response.body().string();
                MyApplication.runOnMain(() -> {
                    try {
                        JSONObject answer = new JSONObject(text);
                        if (answer.optInt("code") == 200) {
                            // A missing data field becomes the text "null". A JSONException thrown
                            // inside success() is also caught below, so a callback's own parse
                            // error arrives as failure "-2".
                            callback.success(String.valueOf(answer.opt("data")));
                        } else {
                            callback.failure(answer.optString("code"), answer.optString("msg"));
                        }
                    } catch (JSONException e) {
                        callback.failure("-2", "数据解析失败");
                    }
                });
            }
        });
    }
}
