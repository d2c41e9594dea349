/*
 * A shared zero-argument function whose invoke returns ApiClient.INSTANCE.getApiService().
 * ReportRepository passes INSTANCE to Kotlin lazy, so invoke runs on first access.
 */
package app.project.repository;

import app.network.client.ApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 懒加载时提供 ApiService 的函数
 */
public final class RepositoryProvider extends Lambda implements Function0 {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    @Override
    public Object invoke() {
        return ApiClient.INSTANCE.getApiService();
    }

    public RepositoryProvider() {
        super(0);
    }
}
