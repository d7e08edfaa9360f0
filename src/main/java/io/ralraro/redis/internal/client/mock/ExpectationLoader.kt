/*
 * Reads the expectation JSON held in a stub file.
 */
package io.ralraro.redis.internal.client.mock

import java.io.File

object ExpectationLoader {
    fun load(file: File): String = file.readText()
}
