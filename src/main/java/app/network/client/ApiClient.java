package app.network.client;

import app.library.core.util.CoroutineUtils;
import app.chart.AppConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import t.Lazy;
import t.q.c.Intrinsics;

import v.Headers;
import v.HttpUrl;
import v.Interceptor;
import v.OkHttpClient;
import v.Request;
import v.RequestBody;
import v.Response;
import v.m0.Util;
import v.n0.HttpLoggingInterceptor;

/**
 * 网络请求客户端
 */
public final class ApiClient {

  /**
   * Single shared instance; the static block below builds httpClient once, when this class is
   * first initialized.
   */
  public static final ApiClient INSTANCE = new ApiClient();

  public static OkHttpClient httpClient;

  /**
   * Retrofit 的 Api Service
   */
  public static final Lazy apiService = CoroutineUtils.lazy(ApiServiceFactory.INSTANCE);

  static {

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    TimeUnit timeUnit = TimeUnit.SECONDS;
    Intrinsics.e(timeUnit, "unit");
    // checkDuration rejects negative or oversized durations and converts to milliseconds, so 30 s
    // becomes 30000.
    builder.r = Util.checkDuration("timeout", 30L, timeUnit);

    TimeUnit timeUnit1 = TimeUnit.SECONDS;
    Intrinsics.e(timeUnit1, "unit");
    builder.s = Util.checkDuration("timeout", 30L, timeUnit1);

    // 为每个请求添加会话和语言请求头
    Interceptor interceptor = new Interceptor() {
      @Override // okhttp3.Interceptor
      public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.e(chain, "chain");
        Request request = chain.request();
        if (request == null) {
          throw null;
        }
        Intrinsics.e(request, "request");
        new LinkedHashMap();
        HttpUrl url = request.url;
        String method = request.method;
        RequestBody body = request.body;
        // Tags are copied so the rebuilt request keeps them; an empty tag map is replaced by a
        // fresh empty one.
        LinkedHashMap arrayList = request.tags.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(request.tags);
        Headers.Builder newBuilder = request.headers.newBuilder();

        // Read on every request, so a token or language changed in AppConfig applies to the next
        // call without rebuilding the client.
        String token = AppConfig.token;
        Intrinsics.e("session-id", "name");
        Intrinsics.e(token, "value");
        newBuilder.a("session-id", token);

        String language = AppConfig.language;
        Intrinsics.e("Accept-Language", "name");
        Intrinsics.e(language, "value");
        newBuilder.a("Accept-Language", language);

        if (url == null) {
          throw new IllegalStateException("url == null");
        }

        // URL, method and body pass through unchanged; only the headers differ from the incoming
        // request.
        Request request2 = new Request(url, method, newBuilder.build(), body, Util.toImmutableMap(arrayList));

        return chain.proceed(request2);

      }
    };
    Intrinsics.e(interceptor, "interceptor");
    // Added before the logging interceptor, so logged requests already carry both headers.
    builder.c_3.add(interceptor);

    HttpLoggingInterceptor interceptor2 = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override // v.n0.HttpLoggingInterceptor.Logger
      public void log(String str) {
        Intrinsics.f(str, "message");
      }
    });
    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
    Intrinsics.e(level, "level");
    interceptor2.level = level;
    Intrinsics.e(interceptor2, "interceptor");
    builder.c_3.add(interceptor2);

    httpClient = new OkHttpClient(builder);
  }

  /**
   * 获取 Retrofit 的 Api Service
   */
  public final RobotApi getApiService() {
    // The cast is needed because the lazy value is untyped; it holds the RobotApi built by
    // ApiServiceFactory.
    return (RobotApi) apiService.getValue();
  }
}
