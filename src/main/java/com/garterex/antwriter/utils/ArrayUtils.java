/*
 * Steps backward or forward through an array from a given element. It returns a fallback when the
 * element is absent or the step would leave the array, or wraps around when circle is true. The
 * generic versions do the work. The int and long overloads reject empty arrays, convert their
 * input through ObjectUtils and delegate.
 */
package com.garterex.antwriter.utils;

/**
 *
 * Description:   数组工具类
 */

public class ArrayUtils {
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * True for both null and zero-length arrays.
     */
    public static <V> boolean isEmpty(V[] sources) {
        return !(sources != null && sources.length != 0);
    }

    public static <V> V getLast(V[] sources, V current, V defaultValue, boolean circle) {
        if (isEmpty(sources)) {
            return defaultValue;
        } else {
            // The first element equal to current, as judged by ObjectUtils.isEquals, sets the
            // position. With duplicates, later copies never serve as the start.
            int currentIndex = -1;

            for(int i = 0; i < sources.length; ++i) {
                if (ObjectUtils.isEquals(current, sources[i])) {
                    currentIndex = i;
                    break;
                }
            }

            // Example with {A, B, C}: current B gives A. Current A gives C when circle is true and
            // defaultValue otherwise. Current D gives defaultValue.
            if (currentIndex == -1) {
                return defaultValue;
            } else if (currentIndex == 0) {
                return circle ? sources[sources.length - 1] : defaultValue;
            } else {
                return sources[currentIndex - 1];
            }
        }
    }

    public static <V> V getNext(V[] sources, V current, V defaultValue, boolean circle) {
        if (isEmpty(sources)) {
            return defaultValue;
        } else {
            int currentIndex = -1;

            for(int i = 0; i < sources.length; ++i) {
                if (ObjectUtils.isEquals(current, sources[i])) {
                    currentIndex = i;
                    break;
                }
            }

            if (currentIndex == -1) {
                return defaultValue;
            } else if (currentIndex == sources.length - 1) {
                // Example with {A, B, C}: current B gives C. Current C gives A when circle is
                // true, else defaultValue.
                return circle ? sources[0] : defaultValue;
            } else {
                return sources[currentIndex + 1];
            }
        }
    }

    public static <V> V getLast(V[] sources, V current, boolean circle) {
        // The cast to V selects the four-argument generic overload, with null as the fallback.
        return getLast(sources, current, (V)null, circle);
    }

    public static <V> V getNext(V[] sources, V current, boolean circle) {
        return getNext(sources, current, (V)null, circle);
    }

    public static long getLast(long[] sources, long current, long defaultValue, boolean circle) {
        // Unlike the generic version, an empty primitive array throws instead of returning
        // defaultValue.
        if (sources.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return getLast(ObjectUtils.transformLongArray(sources), current, defaultValue, circle);
        }
    }

    public static long getNext(long[] sources, long current, long defaultValue, boolean circle) {
        if (sources.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return getNext(ObjectUtils.transformLongArray(sources), current, defaultValue, circle);
        }
    }

    public static int getLast(int[] sources, int current, int defaultValue, boolean circle) {
        if (sources.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return getLast(ObjectUtils.transformIntArray(sources), current, defaultValue, circle);
        }
    }

    public static int getNext(int[] sources, int current, int defaultValue, boolean circle) {
        if (sources.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return getNext(ObjectUtils.transformIntArray(sources), current, defaultValue, circle);
        }
    }
}
