/*
 * Filled by calculateFilters: drawsCount counts every draw read, and the TreeMap lists filter ids
 * in ascending order.
 */
package com.jallevo.educatednumbers;

import java.util.Map;
import java.util.TreeMap;

/** How many of the stored draws pass each filter that is switched on, by filter id. */
public class FilterResult {
    public int drawsCount;
    public final Map<Integer, Integer> passedCounts = new TreeMap<>();
}
