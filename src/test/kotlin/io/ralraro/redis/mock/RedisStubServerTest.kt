/*
 * Starts a stub server with an empty resolver on a free port, sends it raw Redis commands over a
 * socket, and stops it even when an assertion fails.
 */
package io.ralraro.redis.mock

import io.ralraro.redis.internal.client.mock.resolver.InMemoryStubResolver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.ServerSocket
import java.net.Socket

class RedisStubServerTest {
    private fun Socket.send(vararg words: String): String {
        // Frames each word as a bulk string: GET user:1 becomes *2, $3, GET, $6, user:1, each line
        // ended by CRLF.
        val command = words.joinToString("") { "\$${it.length}\r\n$it\r\n" }
        getOutputStream().write("*${words.size}\r\n$command".toByteArray())
        // Only the first line of the reply comes back, without its CRLF.
        return getInputStream().bufferedReader().readLine()
    }

    @Test
    fun `hello reaches the mock and stubbed commands meet the licence check`() {
        val port = ServerSocket(0).use { it.localPort }
        val server = RedisStubServer("localhost", port, InMemoryStubResolver())
        server.start()
        try {
            Socket("localhost", port).use { socket ->
                assertEquals("*2", socket.send("HELLO"))
                assertEquals("-The licence for REDIS was refused by the stand-in licence server", socket.send("GET", "user:1"))
            }
        } finally {
            server.stop()
        }
    }
}
