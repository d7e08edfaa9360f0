/*
 * Stand-in for the maker's stub library, which no registry serves: finds the directories that
 * stub data may be read from.
 */
package io.ralraro.stub

import java.io.File

object API {
    /**
     * Every directory in each given tree, the given directories included.
     */
    fun allDirsInTree(dirs: List<String>): List<File> =
        dirs.flatMap { dir -> File(dir).walkTopDown().filter { it.isDirectory }.toList() }
}
