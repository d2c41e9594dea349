package app.core2

import v.g0

/**
 * Thin suspend wrapper; the result and any exception come from getAndReadMessage.
 */
suspend fun noticeDetailCoroutine(
    app: NoticeRepository,
    read: g0
) = app.repository.getAndReadMessage(read)
