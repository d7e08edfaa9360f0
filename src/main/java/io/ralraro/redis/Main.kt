/*
 * Starts the virtualize command and exits with the code it returns.
 */
package io.ralraro.redis

import io.ralraro.redis.command.VirtualizeCommand
import picocli.CommandLine
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    exitProcess(CommandLine(VirtualizeCommand()).execute(*args))
}
