package app.core2

import v.g0

/**
 * Thin suspend wrapper; the result and any exception come from listMessages.
 */
suspend fun projectNoticeListCoroutine(
    app: NoticeRepository,
    list: g0
) = app.repository.listMessages(list)
