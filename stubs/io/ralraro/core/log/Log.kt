/*
 * Stand-in for the maker's core logging library, which no registry serves: writes messages and
 * errors to the console.
 */
package io.ralraro.core.log

data class StringLog(val message: String)

fun consoleLog(log: StringLog) = println(log.message)

fun consoleLog(message: String) = println(message)

fun consoleLog(throwable: Throwable) = throwable.printStackTrace()

class Logger {
    fun log(throwable: Throwable, message: String) = System.err.println("$message: $throwable")
}

val logger = Logger()
