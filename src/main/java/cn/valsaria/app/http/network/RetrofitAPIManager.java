/*
 * Builds one OkHttp client and one Retrofit instance on the first getInstance, shares them across
 * all requests and creates both service interfaces from them. Gson parses bodies, and the RxJava 2
 * adapter is what lets the services return Flowable of Result.
 */
package cn.valsaria.app.http.network;

import cn.valsaria.app.R;
import cn.valsaria.app.utils.SharedPreferenceUtils;
import cn.valsaria.app.utils.UIUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the backend named by the base_url setting; every request carries the
 * session token.
 */
public class RetrofitAPIManager {
    private static RetrofitAPIManager instance;
    private final ApiService apiService;
    private final ApiServiceCYX apiServiceCYX;

    private RetrofitAPIManager() {
        // A connect slower than 15 seconds or a read slower than 30 becomes a Result error, which
        // BaseConsumer reports as a failed connection.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read per request, not when the client is built, so one
                        // saved at login is sent from the next call on; header replaces any
                        // earlier token header.
                        Request request = chain.request().newBuilder()
                                .header("token", (String) SharedPreferenceUtils.get("token", ""))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UIUtils.getContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        apiServiceCYX = retrofit.create(ApiServiceCYX.class);
    }

    /**
     * synchronized so threads racing on first use cannot build two clients.
     */
    public static synchronized RetrofitAPIManager getInstance() {
        if (instance == null) {
            instance = new RetrofitAPIManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public ApiServiceCYX getApiServiceCYX() {
        return apiServiceCYX;
    }
}
