// Android's hidden Predicate interface: Fresco 0.14.1 calls it, but android-all 15 no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
