package com.evmero.hband.util;

import java.util.LinkedList;

/**
 * 定长队列：超过上限时丢掉最早的元素
 */
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        // Only offer checks the limit: with limit 3, offering a fourth element first removes the
        // head. add and push do not trim.
        if (size() >= limit) {
            poll();
        }
        return super.offer(e);
    }
}
