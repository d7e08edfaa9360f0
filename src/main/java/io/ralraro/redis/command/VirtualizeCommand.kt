/*
 * Implements a picocli command that starts a Redis stub on the given host and port, then loads
 * JSON expectation files from the data directories into it. call delegates to startStub, which
 * starts the stub before validating directories, so the stub runs even when no data is found.
 * Directory validation, file collection and logging run in sequence, and the loop then blocks the
 * thread until the process ends. Any throwable is logged and the command returns 1.
 */
package io.ralraro.redis.command

import io.ralraro.core.log.StringLog
import io.ralraro.core.log.consoleLog
import io.ralraro.redis.internal.client.mock.ExpectationLoader
import io.ralraro.redis.stub.RedisStub
import io.ralraro.stub.API
import picocli.CommandLine
import java.io.File
import java.util.concurrent.Callable

@CommandLine.Command(name="virtualize",
    versionProvider = VersionProvider::class,
    mixinStandardHelpOptions = true)
class VirtualizeCommand : Callable<Any> {
    @CommandLine.Option(names = ["--host"], description = ["The host to bind to, e.g. localhost or some locally bound IP"],
        defaultValue = "localhost")
    lateinit var host: String

    @CommandLine.Option(names = ["--port"], description = ["The port to bind to"], defaultValue = "6379")
    var port: Int = 0

    @CommandLine.Option(names = ["--data", "--examples"], required = false,
        description = ["Directories in which stub data may be found"],
        defaultValue = "data")
    var dataDirs: List<String> = ArrayList()

    fun startStub(): Int {
        try {
            RedisStub(host, port).apply {
                start()
                // Expectations load only when every listed directory exists; one missing directory
                // skips all of them.
                if (validateDataDirs(dataDirs))
                    collectStubFiles(dataDirs).forEach { file -> setExpectation(ExpectationLoader.load(file)) }
                else consoleLog(StringLog("No expectations have been set on Redis Stub"))
            }
            consoleLog("Ralraro Redis has started on $host:$port")
            // Keeps the stub running until the process is terminated
            while (true) {}
        } catch(throwable: Throwable) {
            consoleLog(throwable)
            return 1
        }
    }

    private fun validateDataDirs(dirs: List<String>): Boolean {
        // Folds without stopping early, so every missing directory gets logged before false is
        // returned.
        return dirs.fold(true) { passing, directory ->
            val file = File(directory)
            if (file.exists() && file.isDirectory) {
                passing
            } else {
                consoleLog(StringLog("Stub data directory: $directory does not exist"))
                false
            }
        }
    }

    private fun collectStubFiles(dirs: List<String>): List<File> {
        // Each directory from the tree is listed one level deep; listFiles returns null for
        // unreadable paths, so that case adds nothing.
        val dirPaths = API.allDirsInTree(dirs)
        return dirPaths.fold(ArrayList<File>()) { files, file ->
            consoleLog(StringLog("Loading stub expectations from folder: $file".prependIndent("  ")))

            logIgnoredFiles(file)

            files.addAll(file.listFiles()?.toList() ?: emptyList())
            files
        }.filter { it.extension == "json" }.also(::logStubFiles)
    }

    private fun logIgnoredFiles(dir: File) {
        val dirFiles = dir.listFiles()?.toList() ?: emptyList()
        // Only regular files are reported, so subdirectories are never listed as ignored.
        val ignoredFiles = dirFiles.filter { it.extension != "json" }.filter { it.isFile }

        if (ignoredFiles.isNotEmpty()) {
            consoleLog(StringLog("Ignoring the following files:".prependIndent("  ")))

            ignoredFiles.forEach {
                consoleLog(StringLog(it.absolutePath.prependIndent("    ")))
            }
        }
    }

    private fun logStubFiles(files: List<File>) {
        if (files.isNotEmpty()) {
            val filePaths = files.joinToString(System.lineSeparator()) { it.absolutePath }

            consoleLog(StringLog("Reading the following stub files:${System.lineSeparator()}$filePaths".prependIndent("  ")))
        }
    }

    override fun call(): Any {
        return startStub()
    }
}
