/*
 * Null-tolerant helpers for equality, string conversion and comparison, plus copies between
 * primitive and boxed long and int arrays.
 */
package com.garterex.antwriter.utils;

/**
 * Description:  常用对象工具类
 * 
 */
@SuppressWarnings("unchecked")
public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * The identity check covers the both-null and same-object cases before equals runs; after
     * that, a non-null actual decides equality through its own equals.
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual == null ? expected == null : actual
                .equals(expected));
    }

    /**
     * Example: null gives "", "abc" comes back unchanged, and the Integer 12 gives "12".
     */
    public static String nullStrToEmpty(Object str) {
        return (str == null ? "" : (str instanceof String ? (String) str : str
                .toString()));
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * Unboxing throws NullPointerException if any element is null; a null array throws as well.
     */
    public static long[] transformLongArray(Long[] source) {
        long[] destin = new long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    public static int[] transformIntArray(Integer[] source) {
        int[] destin = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * Nulls sort first: compare(null, 5) is -1, compare(5, null) is +1 and two nulls give 0.
     * Otherwise lhs must implement Comparable, or the cast throws ClassCastException.
     */
    public static <V> int compare(V lhs, V rhs) {
        if (lhs == null)
            return rhs == null ? 0 : -1;
        return rhs == null ? +1 : ((Comparable) lhs).compareTo(rhs);
    }


}
