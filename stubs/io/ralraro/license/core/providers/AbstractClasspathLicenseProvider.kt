/*
 * Stand-in for the maker's licence library, which no registry serves: the base class of a
 * provider that names a licence file on the classpath. It reads nothing.
 */
package io.ralraro.license.core.providers

abstract class AbstractClasspathLicenseProvider(val fileName: String, val order: Int)
