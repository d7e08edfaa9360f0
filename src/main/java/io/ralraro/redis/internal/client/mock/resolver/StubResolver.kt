/*
 * A stub resolver that stubs can also be set on, as JSON expectations, and cleared from.
 */
package io.ralraro.redis.internal.client.mock.resolver

import io.ralraro.redis.internal.core.stub.resolver.StubResolver as CoreStubResolver

interface StubResolver : CoreStubResolver {
    fun execute(command: String)
    fun clear()
}
