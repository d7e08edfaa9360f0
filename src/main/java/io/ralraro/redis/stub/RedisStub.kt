/*
 * A Redis stub server on the given host and port, with expectations set through a RedisClient,
 * so that the server and the resolver are the ones the client joins.
 */
package io.ralraro.redis.stub

import io.ralraro.redis.client.RedisClient

class RedisStub(host: String, port: Int) {
    private val client = RedisClient(host, port)

    fun start() {
        client.flush()
    }

    fun setExpectation(expectation: String) {
        client.sendRaw(expectation)
    }
}
