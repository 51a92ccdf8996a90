/*
 * Thread helpers: a lazily filled ThreadLocal getter and a thread factory that applies only the
 * options given.
 */
package app.concurrent

inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T{
    var ret: T = get()
    // Null counts as unset, so a default that returns null is called again on every read.
    if (ret == null) {
        ret = default()
        set(ret)
    }
    return ret
}

/**
 * [block] 是线程的工作内容。
 */
fun newThread(
    start: Boolean = true,
    daemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon) {
        thread.isDaemon = true
    }
    // The default -1 keeps the inherited priority; Thread rejects values above MAX_PRIORITY.
    if (priority > 0) {
        thread.priority = priority
    }
    if (name != null) {
        thread.name = name
    }
    if (loader != null) {
        thread.contextClassLoader = loader
    }
    // With start = false the caller gets an unstarted thread to configure or start later.
    if (start) {
        thread.start()
    }
    return thread
}
