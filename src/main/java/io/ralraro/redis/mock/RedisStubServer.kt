/*
 * Runs a jedis-mock Redis server whose interceptor sends HELLO and QUIT to the mock's own executor
 * and routes every other command to the StubResolver. Each routed command first records license
 * usage. It then becomes a RedisRequest with string params, and the resolver's reply is converted
 * to a slice. Any throwable is logged and sent back as a Redis error.
 */
package io.ralraro.redis.mock

import com.github.fppt.jedismock.RedisServer
import com.github.fppt.jedismock.datastructures.Slice
import com.github.fppt.jedismock.operations.server.MockExecutor
import com.github.fppt.jedismock.server.Response
import com.github.fppt.jedismock.server.ServiceOptions
import io.ralraro.core.log.logger
import io.ralraro.license.core.LicenseResolver
import io.ralraro.license.core.LicensedProduct
import io.ralraro.redis.internal.core.stub.resolver.StubResolver
import io.ralraro.redis.internal.core.stub.resolver.model.RedisRequest
import java.net.InetAddress

class RedisStubServer(
    host: String,
    port: Int,
    resolver: StubResolver
) : StubServer {
    companion object {
        const val HELLO = "hello"
        const val QUIT = "quit"
    }

    /**
     * The host is resolved with InetAddress.getByName at construction, so an unknown name fails
     * here rather than in start.
     */
    private val server = RedisServer.newRedisServer(port, InetAddress.getByName(host))
        .setOptions(ServiceOptions.withInterceptor { state, command, params ->
            // Handshake and quit go to the mock's own executor; every other command is answered from stubs
            if (listOf(HELLO, QUIT).contains(command.lowercase())) {
                // Commands are compared after lowercase(), so Hello or QUIT also reach the mock
                // executor.
                MockExecutor.proceed(state, command, params)
            } else {
                dispatch(resolver, command, params)
            }
        })

    private fun dispatch(resolver: StubResolver, command: String, params: List<Slice>): Slice {
        try {
            // This runs before the request is built, so a failure here is caught below and the
            // client gets an error reply.
            LicenseResolver.utilize(
                url = "https://insights.example",
                product = LicensedProduct.REDIS,
                state = StubMarker.STUB
            )
            val request = RedisRequest(
                operation = command,
                params = params.map { it.toString() }
            )
            return resolver.resolve(request).toSlice()
        } catch (t: Throwable) {
            logger.log(t, "Error while processing redis request")
            return Response.error(t.message ?: t.toString())
        }
    }

    override fun start() {
        server.start()
        println("Redis stub server started on ${server.host}:${server.bindPort}")
    }

    override fun stop() {
        server.stop()
    }
}
