package io.ralraro.redis.command

import io.ralraro.redis.VersionInfo
import picocli.CommandLine

/**
 * Supplies picocli's version output: two lines, one for this module's version and one for the core
 * Ralraro library's.
 */
class VersionProvider : CommandLine.IVersionProvider {
    override fun getVersion(): Array<String> {
        return arrayOf(
            "Ralraro Redis Version: ${VersionInfo.describe()}",
            "Ralraro Version: ${io.ralraro.ralraro.core.VersionInfo.describe()}"
        )
    }
}
