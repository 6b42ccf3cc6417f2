// Stands in for the app's quiz server: a plain HTTP server on 127.0.0.1 that answers every
// endpoint of app.answer.net.api.ApiService and keeps all its state in memory. Questions, names,
// withdraw levels, tasks and prizes come from questions.json beside this file on the class path;
// each question's clip is a tiny generated WAV served at baseUrl + "music/N.wav".
package quizserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Random
import java.util.TreeMap
import java.util.UUID

class QuizServer(port: Int = 0) {

    class Question(val id: String, val description: String, val answers: List<String>, val right: String,
                   val money: Double, val musicUrl: String)
    class Level(val questions: Int, val money: Double)
    class Task(val taskNo: Int, val taskDesc: String, val taskCount: Int, val taskMoney: Double)
    class Data(val questions: List<Question>, val names: List<String>, val levels: List<Level>, val tasks: List<Task>,
               val luckPrizes: List<Double>, val dailyPrizes: List<Double>, val newcomerMoney: Double,
               val nextDayMoney: Double, val adBonus: Double)

    /** Today's counts; index 0 is the 100-right-answers reward, index 1 the 200 one. */
    class Daily(val day: LocalDate) {
        var correct = 0
        val reachedAt = arrayOfNulls<Long>(2)
        val picked = BooleanArray(2)
    }

    /** account is "guest:" or "wx:" followed by the device id. */
    class User(val userId: String, val account: String, val deviceId: String, val wechat: Boolean,
               val nickName: String, createdAt: Long) {
        var token = ""
        var phoneNumber = ""
        var money = 0.0
        var totalCorrect = 0
        var streak = 0
        var loginDays = 0
        var lastDay: LocalDate? = null
        var daily = Daily(LocalDate.MIN)
        var levelIndex = 0
        var levelCorrect = 0
        var questionIndex = 0
        var served = 1
        var firstPaid = false
        val claimedTasks = mutableSetOf<Int>()
        /** Envelopes 1-3 are ready at once, envelope n > 3 after (n - 3) minutes. */
        val redReadyAt = LongArray(10) { createdAt + maxOf(0, it - 2) * 60_000L }
    }

    private class Refused(val code: Int, message: String) : Exception(message)

    private inner class Call(val exchange: HttpExchange, val body: ByteArray) {
        val params: Map<String, String> = query() + jsonBody()

        fun param(name: String) = params[name].orEmpty()

        /** The user of the "authorization" token, else of the userId parameter; counts the day. */
        fun user(): User {
            val token = exchange.requestHeaders.getFirst("authorization").orEmpty()
            val user = users.values.find { token.isNotEmpty() && it.token == token } ?: users[param("userId")]
            return user?.also(::countLoginDay) ?: refuse("请先登录", 401)
        }

        private fun query() = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }

        private fun jsonBody(): Map<String, String> =
            if (exchange.requestHeaders.getFirst("Content-Type")?.contains("json") != true) emptyMap()
            else (gson.fromJson(String(body, Charsets.UTF_8), Map::class.java) ?: emptyMap<Any, Any>())
                .entries.associate { (k, v) -> k.toString() to v?.toString().orEmpty() }
    }

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> synchronized(this@QuizServer) { handle(exchange) } }
    }
    private var nextUserId = 10001
    private val payouts = mutableListOf<String>()
    private val random = Random()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"
    val data: Data = QuizServer::class.java.getResourceAsStream("questions.json")!!.reader(Charsets.UTF_8)
        .use { gson.fromJson(it, Data::class.java) }
    /** By user id. */
    val users = mutableMapOf<String, User>()
    /** Devices that have logged in with WeChat (their guests count as WeChat-logged-in). */
    val wechatDevices = mutableSetOf<String>()
    /** What getContact answers. */
    var contact = "123456"
    /** What getSwitch answers, for every type; change a value before the app asks. */
    val switches: MutableMap<String, Any?> = linkedMapOf(
        "countDownSecond" to 180L, "forceLogin" to "0", "pickMoney" to "1", "redForceSeeAd" to "0",
        "answerCountDown" to "1", "limitPayDays" to 0, "openScreenAd" to "0", "videoAd" to "0",
        "insertScreenAd" to "0", "showRedLuck" to "0", "showTodayPick" to "0", "showTomorrowPick" to "0",
        "payVideoControl" to "0", "value" to "0")
    /** Statistic calls counted by "type:correct". */
    val statistics = mutableMapOf<String, Int>()
    /** The contents of the parts of each upload, in order. */
    val uploads = mutableListOf<List<ByteArray>>()
    /** Headers of the last api/ request; names are case-insensitive. */
    @Volatile var lastHeaders: Map<String, String> = emptyMap()
    /** At most this many bullet-screen messages are served. */
    @Volatile var bulletLimit = Int.MAX_VALUE
    /** While true every api/ call is answered 503, as by a server that is down. */
    @Volatile var down = false
    /** The server's clock, epoch ms; a test may move it on. */
    var now: () -> Long = System::currentTimeMillis

    fun start(): QuizServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (data.questions.any { it.musicUrl == path }) return send(exchange, 200, "audio/wav", WAV)
        if (!path.startsWith("api/")) return send(exchange, 404, "text/plain", "Not found".toByteArray())
        if (down) return send(exchange, 503, "text/plain", "Service unavailable".toByteArray())
        lastHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            .apply { exchange.requestHeaders.forEach { (name, values) -> put(name, values.firstOrNull().orEmpty()) } }
        val answer = try {
            route(path, Call(exchange, exchange.requestBody.readBytes()))
        } catch (e: Exception) {
            mapOf("message" to e.message, "code" to ((e as? Refused)?.code ?: 500))
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
    }

    private fun route(path: String, c: Call): Any = when (path) {
        "api/user/login" -> login(c)
        "api/user/info" -> ok(userInfo(c.user()))
        "api/user/delete" -> c.user().let { users.remove(it.userId); ok("ok") }
        "api/question/first" -> ok(questionView(runCatching { c.user() }.getOrNull()))
        "api/question/current" -> ok(questionView(c.user()))
        "api/question/check" -> check(c)
        "api/red/ten" -> c.user().let { u -> ok(RED_NAMES.indices.associate { "${RED_NAMES[it]}WaitTime" to redWait(u, it) }) }
        "api/red/open" -> openRed(c)
        "api/task/unfinished" -> ok(mapOf("userTaskList" to unclaimedTasks(c.user())))
        "api/task/complete" -> completeTask(c)
        "api/ad/see" -> seeAd(c)
        "api/ad/reward" -> adReward(c)
        "api/draw/luck" -> luckDraw(c)
        "api/draw/today" -> todayDraw(c)
        "api/pay/first" -> firstPay(c)
        "api/statistic" -> "${c.param("type")}:${c.param("correct")}".let { statistics[it] = (statistics[it] ?: 0) + 1; ok("ok") }
        "api/bullet/list" -> ok((payouts.reversed() + data.names.mapIndexed { i, name ->
            payoutLine(name, data.levels[i % data.levels.size].money) }).take(bulletLimit).map { mapOf("message" to it) })
        "api/switch" -> ok(switches)
        "api/contact" -> contact
        "api/file/upload" -> upload(c)
        else -> refuse("没有这个接口", 404)
    }

    /** An empty code logs in the device's guest; another logs in the device's WeChat user. */
    private fun login(c: Call): Any {
        val deviceId = c.param("deviceId")
        val wechat = c.param("code").isNotEmpty()
        if (wechat) wechatDevices += deviceId
        val account = (if (wechat) "wx:" else "guest:") + deviceId
        val user = users.values.find { it.account == account } ?: newUser(account, deviceId, wechat)
        user.token = UUID.randomUUID().toString()
        if (c.param("phoneNo").isNotEmpty()) user.phoneNumber = c.param("phoneNo")
        countLoginDay(user)
        return ok(mapOf("userId" to user.userId, "authorization" to user.token, "phoneNumber" to user.phoneNumber))
    }

    private fun newUser(account: String, deviceId: String, wechat: Boolean): User {
        val id = nextUserId++
        val nick = if (wechat) data.names[id % data.names.size] else "游客$id"
        return User(id.toString(), account, deviceId, wechat, nick, now()).also { users[it.userId] = it }
    }

    private fun userInfo(u: User): Map<String, Any?> {
        val d = daily(u)
        val deadline = { i: Int -> d.reachedAt[i]?.plus(DAY_MS) }
        // "1" while the 24 h after reaching the count run; the app offers the reward while the
        // pick flag is "1", so it turns "0" once taken.
        val show = { i: Int -> if ((deadline(i) ?: 0L) > now()) "1" else "0" }
        val pickable = { i: Int -> if (d.picked[i]) "0" else "1" }
        val outMoney = { i: Int -> if (d.reachedAt[i] != null && !d.picked[i]) data.dailyPrizes[i] else 0.0 }
        val endOfDay = today().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return mapOf(
            "todayCorrectCount" to d.correct, "totalCorrectCount" to u.totalCorrect, "continueTime" to u.streak,
            "continueLoginTimes" to u.loginDays, "currentMoney" to u.money, "floorMoney" to level(u).money,
            "guestStatus" to if (u.wechat) "1" else "0",
            "wxLoginStatus" to if (u.wechat || u.deviceId in wechatDevices) "1" else "0",
            "showOneHundred" to show(0), "oneHundredTime" to deadline(0), "oneHundredAlreadyPick" to pickable(0),
            "oneHundredOutMoney" to outMoney(0),
            "showTwoHundred" to show(1), "twoHundredTime" to deadline(1), "twoundredAlreadyPick" to pickable(1),
            "twoHundredOutMoney" to outMoney(1),
            "nikeName" to u.nickName, "uuid" to u.userId,
            "withDrawList" to listOf(
                withdrawOption(1, data.levels[0].money), withdrawOption(2, data.dailyPrizes[0], endOfDay),
                withdrawOption(3, data.nextDayMoney), withdrawOption(4, data.newcomerMoney)),
            "oneTimeOnly" to (u.totalCorrect >= 20), "nextDayEnabled" to (u.loginDays >= 2), "withdrawn" to u.firstPaid)
    }

    private fun withdrawOption(type: Int, money: Double, endTime: Long = 0) =
        mapOf("type" to type, "money" to money, "selected" to (type == 1), "endTime" to endTime)

    /** The user's current question; without a user, the first one. */
    private fun questionView(u: User?): Map<String, Any> {
        val q = data.questions[(u?.questionIndex ?: 0) % data.questions.size]
        return mapOf("questionId" to q.id, "questionDesc" to q.description, "items" to q.answers,
            "questionLevel" to level(u).questions.toString(), "correctCount" to (u?.levelCorrect ?: 0).toString(),
            "questionNum" to (u?.served ?: 1), "musicUrl" to baseUrl + q.musicUrl)
    }

    private fun check(c: Call): Any {
        val u = c.user()
        val q = data.questions[u.questionIndex % data.questions.size]
        if (c.param("questionId") != q.id) refuse("题目已更新，请重新答题")
        val right = c.param("selection").equals(q.right, ignoreCase = true)
        if (right) {
            credit(u, q.money)
            u.totalCorrect++
            u.streak++
            val d = daily(u)
            d.correct++
            DAILY_COUNTS.forEachIndexed { i, count -> if (d.correct == count) d.reachedAt[i] = now() }
            // A complete level stays complete until the next right answer starts the next one.
            if (u.levelCorrect >= level(u).questions) {
                u.levelIndex++
                u.levelCorrect = 0
            }
            u.levelCorrect++
        } else {
            u.streak = 0
        }
        u.questionIndex++
        u.served++
        return ok(mapOf("result" to right, "money" to if (right) q.money else 0.0))
    }

    private fun openRed(c: Call): Any {
        val u = c.user()
        val no = c.param("redEnveNo").toIntOrNull()?.takeIf { it in 1..10 } ?: refuse("没有这个红包")
        if (redWait(u, no - 1) > 0) refuse("红包还未到开启时间")
        u.redReadyAt[no - 1] = now() + RED_WAIT_MS
        credit(u, redMoney(no))
        return ok(mapOf("money" to redMoney(no)))
    }

    private fun unclaimedTasks(u: User) = data.tasks.filter { it.taskNo !in u.claimedTasks }.map {
        mapOf("taskNo" to it.taskNo, "taskDesc" to it.taskDesc, "taskCount" to it.taskCount,
            "taskMoney" to it.taskMoney, "totalCorrect" to u.totalCorrect)
    }

    private fun completeTask(c: Call): Any {
        val u = c.user()
        val task = data.tasks.find { it.taskNo.toString() == c.param("taskNo") && it.taskNo !in u.claimedTasks }
            ?: refuse("没有这个任务")
        if (u.totalCorrect < task.taskCount) refuse("任务还未完成")
        u.claimedTasks += task.taskNo
        return ok(credit(u, task.taskMoney))
    }

    private fun seeAd(c: Call): Any {
        val u = c.user()
        return when (c.param("type")) {
            "1" -> ok("ok")
            "2" -> ok(credit(u, data.adBonus))
            else -> refuse("未知的广告类型")
        }
    }

    private fun adReward(c: Call): Any {
        val u = c.user()
        val no = c.param("no").toIntOrNull()
        val money = when (c.param("type")) {
            "1" -> no?.takeIf { it in 1..10 }?.let(::redMoney)
            "2" -> data.tasks.find { it.taskNo == no }?.taskMoney
            else -> null
        } ?: refuse("没有这个奖励")
        return ok(credit(u, money))
    }

    private fun luckDraw(c: Call): Any {
        val u = c.user()
        val position = random.nextInt(data.luckPrizes.size)
        credit(u, data.luckPrizes[position])
        return ok(mapOf("money" to data.luckPrizes[position], "position" to position))
    }

    private fun todayDraw(c: Call): Any {
        val u = c.user()
        val d = daily(u)
        val i = c.param("id").toIntOrNull()?.takeIf { it in DAILY_COUNTS.indices } ?: refuse("没有这个奖励")
        val reachedAt = d.reachedAt[i] ?: refuse("今日答对${DAILY_COUNTS[i]}首歌后才能领取")
        if (reachedAt + DAY_MS <= now()) refuse("已超时")
        if (d.picked[i]) refuse("已经领取过了")
        d.picked[i] = true
        credit(u, data.dailyPrizes[i])
        payouts += payoutLine(u.nickName, data.dailyPrizes[i])
        return ok(mapOf("money" to data.dailyPrizes[i]))
    }

    private fun firstPay(c: Call): Any {
        val u = c.user()
        if (u.firstPaid) refuse("新人提现只有一次")
        u.firstPaid = true
        payouts += payoutLine(u.nickName, data.newcomerMoney)
        return ok(credit(u, data.newcomerMoney))
    }

    private fun upload(c: Call): Any {
        val boundary = c.exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        if (boundary.isEmpty()) refuse("不是文件上传")
        // ISO-8859-1 maps bytes to chars one to one, so the parts' bytes survive the split.
        val parts = String(c.body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1)
            .map { it.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1) }
        uploads += parts
        return ok("upload/${uploads.size}")
    }

    private fun countLoginDay(u: User) {
        val today = today()
        if (u.lastDay == today) return
        u.loginDays = if (u.lastDay == today.minusDays(1)) u.loginDays + 1 else 1
        u.lastDay = today
    }

    private fun daily(u: User) = u.daily.takeIf { it.day == today() } ?: Daily(today()).also { u.daily = it }

    private fun level(u: User?) = data.levels[minOf(u?.levelIndex ?: 0, data.levels.size - 1)]

    private fun redWait(u: User, index: Int) = maxOf(0L, (u.redReadyAt[index] - now() + 999) / 1000)

    private fun redMoney(no: Int) = cents(0.01 * no)

    /** Adds the money to the balance and returns the amount as text. */
    private fun credit(u: User, money: Double): String {
        u.money = cents(u.money + money)
        return amount(money)
    }

    private fun today(): LocalDate = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate()

    private fun ok(content: Any?) = mapOf("message" to "成功", "code" to 100, "content" to content)

    private fun refuse(message: String, code: Int = 400): Nothing = throw Refused(code, message)

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val DAY_MS = 24 * 3600_000L
        const val RED_WAIT_MS = 600_000L
        val DAILY_COUNTS = listOf(100, 200)
        val RED_NAMES = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")

        fun cents(money: Double) = Math.round(money * 100) / 100.0

        fun amount(money: Double): String = BigDecimal.valueOf(money).stripTrailingZeros().toPlainString()

        /** The app highlights the text between 喜 and 成 and between 现 and 元. */
        fun payoutLine(name: String, money: Double) = "恭喜${name}成功提现${amount(money)}元"

        /** 0.1 s of a 400 Hz square tone, 8 kHz 8-bit mono PCM. */
        val WAV: ByteArray = ByteBuffer.allocate(44 + 800).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + 800).put("WAVEfmt ".toByteArray()).putInt(16)
            putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            put("data".toByteArray()).putInt(800)
            repeat(800) { put((if (it / 10 % 2 == 0) 0xA0 else 0x60).toByte()) }
        }.array()
    }
}

/** Runs the stand-in on the port given (default 8093) until the process is stopped. */
fun main(args: Array<String>) {
    val server = QuizServer(args.firstOrNull()?.toInt() ?: 8093).start()
    println("Quiz server stand-in at ${server.baseUrl}")
    Thread.currentThread().join()
}
