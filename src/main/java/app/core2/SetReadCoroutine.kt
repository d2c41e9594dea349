package app.core2

import v.g0

/**
 * Thin suspend wrapper; the result and any exception come from updateMessageStatus.
 */
suspend fun setReadCoroutine(app: NoticeRepository, read: g0) =
    app.repository.updateMessageStatus(read)
