/*
 * Lets code register stub expectations on a Redis stub server. Each setter builds a command string
 * from the stored key and fields and hands it to an in-memory resolver that the server shares.
 * withKey and withFields must be called before any setter, since both are lateinit and reading
 * them while unset throws. The server starts only on flush, and close stops it and then clears the
 * resolver.
 */
package io.ralraro.redis.client

import io.ralraro.redis.internal.client.mock.resolver.InMemoryStubResolver
import io.ralraro.redis.internal.client.mock.resolver.StubResolver
import io.ralraro.redis.internal.client.mock.resolver.command.builder.AddValuesBuilder
import io.ralraro.redis.internal.client.mock.resolver.command.builder.SetNumberBuilder
import io.ralraro.redis.internal.client.mock.resolver.command.builder.SetValueBuilder
import io.ralraro.redis.mock.RedisStubServer
import io.ralraro.redis.mock.StubServer

/**
 * A client that can be used to programmatically set up expectations on the redis stub server
 */
class RedisClient(
    host: String = "localhost",
    port: Int = 6379) {

    private val store: StubResolver = InMemoryStubResolver()
    private val server: StubServer = RedisStubServer(host, port, store)

    /**
     * Persists across setter calls, so one key and field set can serve several expectations until
     * it is replaced.
     */
    private lateinit var key: String
    private lateinit var fields: Array<String>

    fun flush() {
        // Starts the server; expectations sent before or after this go into the same resolver.
        server.start()
    }

    fun sendRaw(command: String) {
        store.execute(command)
    }

    fun withKey(key: String): RedisClient {
        this.key = key
        return this
    }

    fun withFields(fields: Array<String>): RedisClient {
        this.fields = fields
        return this
    }

    fun setNumber(value: Long) {
        val cmd = SetNumberBuilder()
            .key(key)
            .fields(fields)
            .value(value)
            .build()

        store.execute(cmd)
    }

    fun addValues(values: Array<String>) {
        val cmd = AddValuesBuilder()
            .key(key)
            .fields(fields)
            .values(values)
            .build()

        store.execute(cmd)
    }

    fun setValue(value: String) {
        val cmd = SetValueBuilder()
            .key(key)
            .fields(fields)
            .value(value)
            .build()

        store.execute(cmd)
    }

    /**
     * Used to set a value containing a double quote such as when you have a JSON string
     * containing a key-value pair. This method adds the necessary escape characters to
     * the string.
     */
    fun setEscaped(value: String) {
        // For example, a"b becomes a\"b before it is passed to setValue.
        setValue(value.replace("\"", "\\\""))
    }

    fun close() {
        server.stop()
        store.clear()
    }
}
