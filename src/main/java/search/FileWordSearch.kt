package search

import java.io.File

/**
 * Looks a word up in a word file (UTF-8, one word a line), as ChinaWordChecker calls it. A missing
 * file holds no words. The words are read once per file and kept until the file changes.
 */
object FileWordSearch {
    private var loadedPath: String? = null
    private var loadedAt = 0L
    private var words: Set<String> = emptySet()

    @JvmStatic
    @Synchronized
    fun containsWord(word: String, filePath: String): Boolean {
        val file = File(filePath)
        if (!file.isFile) return false
        if (filePath != loadedPath || file.lastModified() != loadedAt) {
            words = file.readLines(Charsets.UTF_8).map { it.trim() }.filter { it.isNotEmpty() }.toHashSet()
            loadedPath = filePath
            loadedAt = file.lastModified()
        }
        return words.contains(word)
    }
}
