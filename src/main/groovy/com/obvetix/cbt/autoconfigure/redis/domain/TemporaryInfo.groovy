/*
 * A serializable holder that pairs a TtxSession with a payload of type T.
 */
package com.obvetix.cbt.autoconfigure.redis.domain

import com.obvetix.cbt.general.TtxSession

final class TemporaryInfo<T extends Serializable> implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after recompiling, provided the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 4091230061491585082L
    TtxSession session
    T information
}
