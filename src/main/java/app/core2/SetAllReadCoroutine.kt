package app.core2

import v.g0

/**
 * Thin suspend wrapper; the result and any exception come from updateMessageStatusBatch.
 */
suspend fun setAllReadCoroutine(
    app: NoticeRepository,
    read: g0
) = app.repository.updateMessageStatusBatch(read)
