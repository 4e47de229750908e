package com.ml.yunmonitord.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded FIFO queue of values keyed by K. take() blocks until a value is queued; put() of a
 * key already queued replaces its value, and put() on a full queue throws.
 */
public class MapBlockingQueue<K, V> {

    private final int capacity;
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    public MapBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized V take() throws InterruptedException {
        while (map.isEmpty()) {
            wait();
        }
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        V value = it.next().getValue();
        it.remove();
        return value;
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        if (!map.containsKey(key) && map.size() >= capacity) {
            throw new IllegalStateException("queue full");
        }
        map.put(key, value);
        notifyAll();
    }
}
