/*
 * Turns RedisReply values into jedis-mock RESP response slices. A map keyed by type name picks the
 * renderer for a reply. Three fixed renderers build error replies for unsupported types, type
 * mismatches and requests that match no stub. The public handlers property holds the map, so
 * callers can replace the whole table at runtime.
 */
package io.ralraro.redis.mock

import com.github.fppt.jedismock.datastructures.Slice
import com.github.fppt.jedismock.server.Response
import io.ralraro.redis.internal.core.stub.resolver.model.RedisReply

private val BULK_STRING: (RedisReply) -> Slice = { reply -> Response.bulkString(Slice.create(reply.payload)) }
/**
 * The payload must parse as a Long, or toLong throws NumberFormatException.
 */
private val INTEGER: (RedisReply) -> Slice = { reply -> Response.integer(reply.payload.toLong()) }
/**
 * Each item becomes its own bulk string, so an empty items list yields an empty array.
 */
private val ARRAY: (RedisReply) -> Slice = { reply -> Response.array(reply.items.map { Response.bulkString(Slice.create(it)) }) }
/**
 * The OK and NULL renderers ignore the reply entirely.
 */
private val OK: (RedisReply) -> Slice = { Response.OK }
private val NULL: (RedisReply) -> Slice = { Response.NULL }
private val ERROR: (RedisReply) -> Slice = { reply -> Response.error(reply.payload) }
val unsupportedTypeHandler: (RedisReply) -> Slice = { reply -> Response.error("The response type: ${reply.expectedType} is not supported. Response received: ${reply.payload}") }
val typeMismatchHandler: (RedisReply) -> Slice = { reply -> Response.error("The response type expected was: ${reply.expectedType} but the response received is: ${reply.payload}") }
val noMatchingStubHandler: (RedisReply) -> Slice = { reply ->
    Response.error("Could not find a matching stub for request with operation: ${reply.request.operation} with params: ${reply.request.params.joinToString()}")
}

/**
 * Assigning replaces the entire table, not single entries.
 */
var handlers: Map<String, (RedisReply) -> Slice> = mapOf(
    "string" to BULK_STRING,
    "long"  to INTEGER,
    "array" to ARRAY,
    "ok"    to OK,
    "null"  to NULL,
    "error" to ERROR
)

/**
 * Picks the handler for a reply from the current table: no matching stub, a type the table lacks,
 * a long that is not a whole number, or else the handler of its type.
 */
fun RedisReply.toSlice(): Slice {
    val handler = when {
        !matched -> noMatchingStubHandler
        expectedType !in handlers -> unsupportedTypeHandler
        expectedType == "long" && payload.toLongOrNull() == null -> typeMismatchHandler
        else -> handlers.getValue(expectedType)
    }
    return handler(this)
}
