/*
 * A Redis command as the stub server received it: its name and its arguments as strings.
 */
package io.ralraro.redis.internal.core.stub.resolver.model

data class RedisRequest(
    val operation: String,
    val params: List<String>
)
