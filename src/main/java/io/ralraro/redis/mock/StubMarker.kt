/*
 * Single-value marker passed as the usage state when license usage is recorded.
 */
package io.ralraro.redis.mock

internal enum class StubMarker {
    STUB
}
