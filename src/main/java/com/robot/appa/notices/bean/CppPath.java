/*
 * A list of CppPathItem values whose lookup and removal methods answer only for that element type.
 * The Object-typed overrides check the argument's type and forward to typed overloads, which call
 * the ArrayList implementations. size routes through getSize, and positional removal routes
 * through removeAt.
 */
package com.robot.appa.notices.bean;

import java.util.ArrayList;

public final class CppPath extends ArrayList<CppPathItem> {

    public boolean contains(CppPathItem cppPathItem) {
        return super.contains(cppPathItem);
    }

    @Override // java.util.ArrayList
    public final boolean contains(Object obj) {
        // A null or non-CppPathItem argument counts as absent, so a null stored in the list is
        // never reported as contained; indexOf, lastIndexOf and remove follow the same rule.
        if (obj instanceof CppPathItem) {
            return contains((CppPathItem) obj);
        }
        return false;
    }

    public int getSize() {
        // This must call super.size rather than size, because size delegates here and the two
        // would recurse without end.
        return super.size();
    }

    public int indexOf(CppPathItem cppPathItem) {
        return super.indexOf(cppPathItem);
    }

    @Override // java.util.ArrayList
    public final int indexOf(Object obj) {
        if (obj instanceof CppPathItem) {
            return indexOf((CppPathItem) obj);
        }
        return -1;
    }

    public int lastIndexOf(CppPathItem cppPathItem) {
        return super.lastIndexOf(cppPathItem);
    }

    @Override // java.util.ArrayList
    public final int lastIndexOf(Object obj) {
        if (obj instanceof CppPathItem) {
            return lastIndexOf((CppPathItem) obj);
        }
        return -1;
    }

    public final CppPathItem remove(int index) {
        // Removal by index goes through removeAt, which calls ArrayList's remove by index and
        // returns the removed item.
        return removeAt(index);
    }

    public boolean remove(CppPathItem cppPathItem) {
        return super.remove(cppPathItem);
    }

    @Override // java.util.ArrayList
    public final boolean remove(Object obj) {
        if (obj instanceof CppPathItem) {
            return remove((CppPathItem) obj);
        }
        return false;
    }

    public CppPathItem removeAt(int index) {
        return super.remove(index);
    }

    @Override // java.util.ArrayList
    public final int size() {
        return getSize();
    }
}
