/*
 * Loads expectations into an in-memory resolver, both from the builders and from a JSON file, then
 * compares the wire text of each reply; stubs match by key and fields, so a request's operation
 * never picks the stub.
 */
package io.ralraro.redis.mock

import io.ralraro.redis.internal.client.mock.ExpectationLoader
import io.ralraro.redis.internal.client.mock.resolver.InMemoryStubResolver
import io.ralraro.redis.internal.client.mock.resolver.command.builder.AddValuesBuilder
import io.ralraro.redis.internal.client.mock.resolver.command.builder.SetNumberBuilder
import io.ralraro.redis.internal.client.mock.resolver.command.builder.SetValueBuilder
import io.ralraro.redis.internal.core.stub.resolver.model.RedisRequest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class ResponseHandlersTest {
    private val resolver = InMemoryStubResolver()

    /**
     * Renders the reply through toSlice so that each assertion compares wire text.
     */
    private fun reply(operation: String, vararg params: String) =
        resolver.resolve(RedisRequest(operation, params.toList())).toSlice().toString()

    @Test
    fun `built stubs render as redis replies`() {
        // The value arrives already escaped, so the built JSON parses back to a, quote, b: three
        // characters, hence $3 below.
        resolver.execute(SetValueBuilder().key("user:1").fields(arrayOf()).value("a\\\"b").build())
        // The fields make this key [user:1, age], apart from the stub above; the unquoted 42 comes
        // back as :42.
        resolver.execute(SetNumberBuilder().key("user:1").fields(arrayOf("age")).value(42).build())
        resolver.execute(AddValuesBuilder().key("tags").fields(arrayOf("a", "b")).values(arrayOf("x", "y")).build())

        assertEquals("\$3\r\na\"b\r\n", reply("GET", "user:1"))
        assertEquals(":42\r\n", reply("HGET", "user:1", "age"))
        assertEquals("*2\r\n\$1\r\nx\r\n\$1\r\ny\r\n", reply("HMGET", "tags", "a", "b"))
    }

    @Test
    fun `a loaded file of expectations answers by key and fields`(@TempDir dir: File) {
        val file = File(dir, "users.json")
        // The second entry replaces Alice under the same key and fields; the third, without fields
        // or value, sits under user:2 alone.
        file.writeText("""[{"key": "user:1", "fields": ["name"], "type": "string", "value": "Alice"},
            {"key": "user:1", "fields": ["name"], "type": "string", "value": "Bob"},
            {"key": "user:2", "type": "ok"}]""")
        resolver.execute(ExpectationLoader.load(file))

        assertEquals("\$3\r\nBob\r\n", reply("HGET", "user:1", "name"))
        assertEquals("+OK\r\n", reply("SET", "user:2"))
    }

    @Test
    fun `replies that cannot be rendered as stubbed become errors`() {
        // Both are stored without complaint; the failure shows only when each reply is rendered.
        resolver.execute("""{"key": "count", "type": "long", "value": "many"}""")
        resolver.execute("""{"key": "set", "type": "set", "value": "a"}""")

        assertEquals("-Could not find a matching stub for request with operation: GET with params: other\r\n", reply("GET", "other"))
        assertEquals("-The response type expected was: long but the response received is: many\r\n", reply("GET", "count"))
        assertEquals("-The response type: set is not supported. Response received: a\r\n", reply("GET", "set"))

        // clear drops every stub, so count no longer matches.
        resolver.clear()
        assert(reply("GET", "count").startsWith("-Could not find a matching stub"))
    }
}
