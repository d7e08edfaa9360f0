/*
 * Holds fixed build identity values for this module; describe() renders only the version, prefixed
 * with a lowercase v.
 */
package io.ralraro.redis

object VersionInfo {
    val version: String = "0.9.4"
    val gitCommit: String = "0c86a42e12b73cc9a85f06d179a65094c2352c70"
    val gitShortCommit: String = "0c86a42e"
    val group: String = "io.ralraro.redis"
    val name: String = "ralraro-redis"

    fun describe(): String {
        return "v${version}"
    }
}
