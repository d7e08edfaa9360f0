/*
 * Keeps stubs in memory by key and fields. execute reads one JSON expectation or an array of them;
 * a later one for the same key and fields replaces the earlier. A request matches the stub whose
 * key and fields equal its params, whatever the operation.
 */
package io.ralraro.redis.internal.client.mock.resolver

import com.google.gson.Gson
import com.google.gson.JsonParser
import io.ralraro.redis.internal.core.stub.resolver.model.RedisReply
import io.ralraro.redis.internal.core.stub.resolver.model.RedisRequest
import java.util.concurrent.ConcurrentHashMap

class InMemoryStubResolver : StubResolver {
    private class Expectation(
        val key: String,
        val fields: List<String>?,
        val type: String,
        val value: String?,
        val values: List<String>?
    )

    private val gson = Gson()

    // The server's thread reads while the client may still write.
    private val stubs = ConcurrentHashMap<List<String>, Expectation>()

    override fun execute(command: String) {
        val json = JsonParser.parseString(command)
        val elements = if (json.isJsonArray) json.asJsonArray.toList() else listOf(json)
        elements.map { gson.fromJson(it, Expectation::class.java) }
            .forEach { stubs[listOf(it.key) + it.fields.orEmpty()] = it }
    }

    override fun resolve(request: RedisRequest): RedisReply {
        val stub = stubs[request.params] ?: return RedisReply(request, matched = false)
        return RedisReply(request, stub.type, stub.value.orEmpty(), stub.values.orEmpty())
    }

    override fun clear() {
        stubs.clear()
    }
}
