/*
 * Logs each distinct message only once, as a WARN block framed in '!' under the given logger name.
 * Messages already shown stay in a static list for the life of the class.
 */
package com.obvetix.cbt.config.core

import org.slf4j.LoggerFactory

/**
 * 打印警告信息（打印后不会重复打印）
 */
class ConfigWarning {
    private static List warnedMessage = []
    private static String typeset = "       \n"

    static warn(String className, String msg) {
        if (warnedMessage.contains(msg)) {
            return
        }
        String content = "!!!   " + msg + "   !!!"
        // Every character becomes '!', so the border is as wide as the content line; msg "ab"
        // gives 14-character lines.
        String around = content.replaceAll(".", "!")
        String blank = "!!!   " + msg.replaceAll(".", " ") + "   !!!"
        LoggerFactory.getLogger(className).warn(typeset + [around, blank, content, blank, around].join(typeset))
        warnedMessage.add(msg)
    }
}
