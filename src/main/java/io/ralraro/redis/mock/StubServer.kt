/*
 * Declares the two lifecycle calls, start and stop, that a stub server implements.
 */
package io.ralraro.redis.mock

interface StubServer {
    fun start()
    fun stop()
}
