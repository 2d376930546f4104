package com.app.shaloc.application

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs stubs/portal.py for the test JVM on a free port and keeps what it prints (one-time codes,
 * stored FCM tokens). [main] serves stubs/portal_data.json, [empty] a portal with no sites.
 */
class PortalStub(private val data: String?) {
    private val output = CopyOnWriteArrayList<String>()

    /**
     * The script starts on the first read of url, once per instance. Port 0 lets it pick a free
     * port, and its first line, "listening on <url>", gives the address.
     */
    val url: String by lazy {
        val script = System.getProperty("portal.stub") ?: File("stubs/portal.py").absolutePath
        val command = mutableListOf("python3", script, "--port", "0")
        data?.let { command += listOf("--data", it) }
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val first = reader.readLine() ?: error("portal stand-in did not start")
        // After the first line, a daemon thread copies every later line into output, so printed
        // can search them while the process keeps writing.
        Thread { reader.forEachLine { output.add(it) } }.apply { isDaemon = true }.start()
        first.substringAfter("listening on ").trim()
    }

    /** How many lines it has printed so far. */
    val lines: Int get() = output.size

    /** The last value printed after [prefix] past line [since], waiting for it up to five seconds. */
    fun printed(prefix: String, since: Int): String? {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            // Lines before since are skipped, and the latest match wins when a prefix is printed
            // more than once.
            output.drop(since).lastOrNull { it.startsWith(prefix) }?.let { return it.removePrefix(prefix).trim() }
            Thread.sleep(20)
        }
        return null
    }

    companion object {
        val main = PortalStub(null)
        val empty by lazy {
            val file = File.createTempFile("portal_empty", ".json").apply { deleteOnExit() }
            file.writeText("""{"sites": {}, "users": {}}""")
            PortalStub(file.absolutePath)
        }
    }
}
