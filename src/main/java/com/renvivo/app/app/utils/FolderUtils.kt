package com.renvivo.app.app.utils

import java.io.File

/** Total size in bytes of [file], counting every file below it; 0 for a missing file. */
fun getFolderSize(file: File?): Long {
    if (file == null || !file.exists()) return 0
    if (file.isFile) return file.length()
    return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0
}

/** Deletes [dir] with everything in it. */
fun deleteDir(dir: File?): Boolean = dir != null && (!dir.exists() || dir.deleteRecursively())
