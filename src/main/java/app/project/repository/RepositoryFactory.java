/*
 * A zero-argument Kotlin function object, shared through INSTANCE, whose invoke returns the
 * service from ApiClient.INSTANCE.getApiService. The call to super(0) declares that arity.
 */
package app.project.repository;

import app.network.client.ApiClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda implements Function0 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    @Override
    public Object invoke() {

        return ApiClient.INSTANCE.getApiService();
    }

    public RepositoryFactory() {
        super(0);
    }
}
