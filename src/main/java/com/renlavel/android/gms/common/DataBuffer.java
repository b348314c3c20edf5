package com.renlavel.android.gms.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of every *Buffer: a read-only list of entities.
 */
public class DataBuffer<T> implements Iterable<T> {
    private final List<T> items;

    public DataBuffer(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
