/*
 * The serializable session that a TemporaryInfo carries beside its payload.
 */
package com.obvetix.cbt.general

class TtxSession implements Serializable {
}
