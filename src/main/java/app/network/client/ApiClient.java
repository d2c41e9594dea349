/*
 * Builds one shared OkHttpClient and the RobotApi service a single time, when the class is first
 * loaded. Each request sent through the client first goes through an interceptor that appends
 * session and language headers read from AppConfig. It then goes through a body-level logging
 * interceptor. ApiServiceFactory builds the service and reads httpClient, so the client has to
 * exist before the factory runs.
 */
package app.network.client;

import app.chart.AppConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求客户端
 */
public final class ApiClient {

  public static final ApiClient INSTANCE = new ApiClient();

  public static OkHttpClient httpClient;

  /**
   * Retrofit 的 Api Service
   */
  public static final RobotApi apiService;

  static {

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    TimeUnit timeUnit = TimeUnit.SECONDS;
    Intrinsics.checkParameterIsNotNull(timeUnit, "unit");
    // Connect and read timeouts are both 30 seconds, and the other timeouts keep the builder
    // defaults.
    builder.connectTimeout(30L, timeUnit);

    TimeUnit timeUnit1 = TimeUnit.SECONDS;
    Intrinsics.checkParameterIsNotNull(timeUnit1, "unit");
    builder.readTimeout(30L, timeUnit1);

    // 为每个请求添加会话和语言请求头
    Interceptor interceptor = new Interceptor() {
      @Override // okhttp3.Interceptor
      public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request request = chain.request();
        if (request == null) {
          throw null;
        }
        Intrinsics.checkParameterIsNotNull(request, "request");
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // newBuilder() copies the tags, so the rebuilt request keeps them.
        Headers.Builder newBuilder = request.headers().newBuilder();

        String token = AppConfig.token;
        Intrinsics.checkParameterIsNotNull("session-id", "name");
        Intrinsics.checkParameterIsNotNull(token, "value");
        // add appends instead of replacing, so a request that already carries session-id ends up
        // with two values; a null token fails the check above and the call ends with an exception.
        newBuilder.add("session-id", token);

        String language = AppConfig.language;
        Intrinsics.checkParameterIsNotNull("Accept-Language", "name");
        Intrinsics.checkParameterIsNotNull(language, "value");
        newBuilder.add("Accept-Language", language);

        if (url == null) {
          throw new IllegalStateException("url == null");
        }

        // The rebuilt request keeps the original URL, method and body and takes the header set
        // that holds the two additions.
        Request request2 = request.newBuilder().url(url).method(method, body).headers(newBuilder.build()).build();

        return chain.proceed(request2);

      }
    };
    Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
    // This interceptor is added before the logging one, so the logged request already shows both
    // headers.
    builder.addInterceptor(interceptor);

    HttpLoggingInterceptor interceptor2 = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
      public void log(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
      }
    });
    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
    Intrinsics.checkParameterIsNotNull(level, "level");
    // At BODY level the headers and bodies of requests and responses go to the logger, whose log
    // method only checks the message for null.
    interceptor2.setLevel(level);
    Intrinsics.checkParameterIsNotNull(interceptor2, "interceptor");
    builder.addInterceptor(interceptor2);

    httpClient = builder.build();
    // httpClient must be assigned above this line, because the factory hands ApiClient.httpClient
    // to Retrofit; reading it any earlier would give null.
    apiService = (RobotApi) ApiServiceFactory.INSTANCE.invoke();
  }

  /**
   * 获取 Retrofit 的 Api Service
   */
  public static RobotApi getApiService() {
    return apiService;
  }
}
