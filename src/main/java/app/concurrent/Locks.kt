/*
 * Run a block under a Lock or one side of a ReentrantReadWriteLock and return its value, unlocking
 * in finally so a throwing block still releases.
 */
package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 在读写锁中锁定读锁并执行指定操作。
 */
inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    readLock().lock()
    try {
        return action()
    } finally {
        readLock().unlock()
    }
}

/**
 * 使用 [lock] 锁定并执行给定的 [action]，并返回该 [action] 的结果。
 */
inline fun <T> Lock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

/**
 * 在读写锁中锁定写锁并执行指定操作。
 */
inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T {
    val rdl = readLock()
    // A read holder cannot acquire this write lock, so its read holds are dropped first. For
    // example, 2 read holds and no write hold means 2 unlocks, then the write lock, then 2 read
    // holds retaken before the write unlock.
    val rCount = if (writeHoldCount == 0) readHoldCount else 0
    for (r in 0 until rCount) rdl.unlock()

    val wl = writeLock()
    wl.lock()
    try { return action() }
    finally {
        for (r in 0 until rCount) rdl.lock()
        wl.unlock()
    }
}
