/*
 * Fetches every conversation by paging from offset 0, adding each page to one shared list, and
 * returns the list deduplicated by id. Each page's callback starts the next request, so pages load
 * one at a time, and the first failure ends paging with only the error.
 */
package com.renvivo.app.app.im.core

fun IMConversationService.fetchAllConversations(
    pageSize: Int = 100,
    completion: (Result<List<IMConversation>>) -> Unit,
) {
    fun load(offset: Long, accumulated: MutableList<IMConversation>) {
        getConversations(IMPageRequest(offset = offset, limit = pageSize)) { result ->
            result.onSuccess { page ->
                accumulated += page.items

                // Paging also stops on an empty page or an offset that does not advance, even when
                // hasMore is set, so the same page is never requested forever.
                if (page.hasMore && page.items.isNotEmpty() && page.nextOffset > offset) {
                    load(page.nextOffset, accumulated)
                } else {
                    completion(Result.success(accumulated.deduplicatedConversations()))
                }
            }.onFailure { error ->
                completion(Result.failure(error))
            }
        }
    }

    load(offset = 0L, accumulated = mutableListOf())
}

private fun List<IMConversation>.deduplicatedConversations(): List<IMConversation> {
    val output = linkedMapOf<String, IMConversation>()
    for (item in this) {
        val previous = output[item.id]
        // The >= means ties go to the later item; each id keeps its first position in the output.
        if (previous == null || item.updatedAt >= previous.updatedAt) {
            output[item.id] = item
        }
    }

    return output.values.toList()
}
