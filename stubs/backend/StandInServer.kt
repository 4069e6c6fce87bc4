package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * Stand-in for the bank backend the app calls (its base URL is the literal in AppModules.kt). It
 * listens on 127.0.0.1 and answers under /api/{lang}/ in the app's envelope: success is
 * {"status": "success", "data": ...}; a failure has the status code the app handles and a
 * GlobalError body ({"status", "message"}) or a field-errors body ({"status", "errors": {...}}).
 * All state lives in [BankBackend], in memory.
 *
 * From a test: `StandInServer().start()`, then point the app at [baseUrl] through the system
 * property `fast_and_shift.base_url`. From a shell: `main` (see README).
 */
class StandInServer(port: Int = 0, val backend: BankBackend = BankBackend()) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        // /api/{lang}/path...; the first two segments are the API root and the language.
        val segments = exchange.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }
        val path = segments.drop(2).joinToString("/") { URLDecoder.decode(it, "UTF-8") }
        val query = parseForm(exchange.requestURI.rawQuery)
        val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body: Map<String, Any?> = when {
            raw.isBlank() -> emptyMap()
            contentType.startsWith("application/json") -> asMap(json.fromJson(raw))
            contentType.startsWith("application/x-www-form-urlencoded") -> parseForm(raw)
            else -> mapOf("raw" to raw)
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val call = BankBackend.Call(exchange.requestMethod, path, query, body, token)
        val (code, payload) = try {
            200 to backend.handle(call)
        } catch (e: BankBackend.Failure) {
            e.code to e.body
        }
        val bytes = when (payload) {
            is ByteArray -> payload
            else -> json.toJson(if (code == 200) mapOf("status" to "success", "data" to payload) else payload)
                .toByteArray()
        }
        exchange.responseHeaders.add(
            "Content-Type", if (payload is ByteArray) "application/pdf" else "application/json; charset=utf-8"
        )
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseForm(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    @Suppress("UNCHECKED_CAST")
    private fun asMap(value: Any?): Map<String, Any?> = value as? Map<String, Any?> ?: emptyMap()

    companion object {
        /** Starts the stand-in on the port given as the first argument (8080 if none) and waits. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("bank backend stand-in at ${server.baseUrl}")
            println("demo user ${BankBackend.DEMO_USER} / ${BankBackend.DEMO_PASSWORD}; OTP codes are printed here")
            Thread.currentThread().join()
        }
    }
}
