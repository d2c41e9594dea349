/*
 * Holds one ReportRepository for the whole process, which exposes the RobotApi service. The
 * instance is created on the first Companion.getInstance call. The API service itself is created
 * only on the first getRepository call, through a Kotlin lazy backed by RepositoryProvider.
 */
package app.project.repository;

import app.base.BaseRepository;
import app.network.client.RobotApi;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

/*
 * Repository: 数据仓库
 * 本身属于单例模式, 通过 Companion.getInstance() 获取
 */
public final class ReportRepository extends BaseRepository {

    // 单例实例, 采用懒加载形式创建
    public static volatile ReportRepository instance ;
    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still run the
     * provider only once.
     */
    public final Lazy repository = kotlin.LazyKt.lazy(RepositoryProvider.INSTANCE);

    public ReportRepository(DefaultConstructorMarker marker){ }

    public static final RobotApi getRepository(ReportRepository repository) {
        return (RobotApi)repository.repository.getValue();
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) { }

        public final ReportRepository getInstance() {
            // 懒加载 + 双重校验
            // 第一重校验用于减少性能开销、第二重校验是为了确保不创建出多个实例。
            ReportRepository instance = ReportRepository.instance ;
            // The field is volatile, so a thread that sees it as non-null outside the lock also
            // sees a fully built object.
            if (instance == null) {
                synchronized(this) {
                    instance = ReportRepository.instance;
                    if (instance == null) {
                        instance = new ReportRepository(null);
                        ReportRepository.instance = instance;
                    }
                }
            }
            return instance;
        }
    }

    // 单例
    public static final Companion companion = new Companion(null);

}
