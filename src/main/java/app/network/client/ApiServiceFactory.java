package app.network.client;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * call robot api service factory
 */
public final class ApiServiceFactory extends Lambda implements Function0 {

  public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

  @Override // kotlin.jvm.functions.Function0
  public Object invoke() {
    Retrofit.Builder builder = new Retrofit.Builder();
    // Touching ApiClient makes its static block run first, so httpClient is set before it reaches
    // the builder.
    ApiClient apiClient = ApiClient.INSTANCE;
    // Retrofit requires the base URL to end with "/"; RobotApi paths start with "/", so they
    // resolve from the host root. System property robot.api.url overrides the address.
    Retrofit.Builder addConverterFactory = builder.baseUrl(System.getProperty("robot.api.url", "https://api.service.example/")).addConverterFactory(GsonConverterFactory.create());
    ApiClient apiClient1 = ApiClient.INSTANCE;
    return (RobotApi) addConverterFactory.client(ApiClient.httpClient).build().create(RobotApi.class);
  }

  public ApiServiceFactory() {
    // Arity 0, matching Function0.
    super(0);
  }
}
