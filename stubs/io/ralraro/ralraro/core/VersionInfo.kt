/*
 * Stand-in for the maker's core library, which no registry serves: reports that the core in use is
 * this stand-in.
 */
package io.ralraro.ralraro.core

object VersionInfo {
    fun describe(): String = "stand-in core library"
}
