/*
 * Lazily builds one shared Retrofit service for Blogger's post-list and single-post GETs, with
 * answers parsed by Gson. Its OkHttp interceptor reads blogger.url on every request, so setting or
 * clearing the property after the service exists still redirects later calls.
 */
package com.zenvadex.ssbinterviewsolution.Utils;

import android.os.Handler;
import android.os.Looper;

import com.zenvadex.ssbinterviewsolution.api.Item;
import com.zenvadex.ssbinterviewsolution.api.PostList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Blogger API v3 client. Callers pass whole URLs. The system property "blogger.url" (for example
 * http://127.0.0.1:8080/) replaces their scheme, host and port; without it they go out unchanged.
 */
public class Config {

    public interface BloggerService {
        @GET
        Call<PostList> getPostList(@Url String url);

        /**
         * Despite its name, getimages returns a single post parsed as an Item.
         */
        @GET
        Call<Item> getimages(@Url String url);
    }

    private static BloggerService service;

    public static BloggerService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // Anything HttpUrl.parse cannot read as an http or https URL, including an unset
                // property, gives null, and the request then goes out as it is.
                HttpUrl server = HttpUrl.parse(System.getProperty("blogger.url", ""));
                if (server != null) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();
            // Callbacks run on the main thread, as the views they touch require.
            service = new Retrofit.Builder()
                    .baseUrl("https://www.googleapis.com/")
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BloggerService.class);
        }
        return service;
    }
}
