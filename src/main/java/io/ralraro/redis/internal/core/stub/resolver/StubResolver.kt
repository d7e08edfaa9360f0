/*
 * Answers a Redis request from the stubs that have been set.
 */
package io.ralraro.redis.internal.core.stub.resolver

import io.ralraro.redis.internal.core.stub.resolver.model.RedisReply
import io.ralraro.redis.internal.core.stub.resolver.model.RedisRequest

interface StubResolver {
    fun resolve(request: RedisRequest): RedisReply
}
