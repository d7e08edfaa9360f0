/*
 * What a stub answers to a request: the type it declares, a single payload or a list of items.
 * matched is false when no stub fits the request.
 */
package io.ralraro.redis.internal.core.stub.resolver.model

data class RedisReply(
    val request: RedisRequest,
    val expectedType: String = "",
    val payload: String = "",
    val items: List<String> = emptyList(),
    val matched: Boolean = true
)
