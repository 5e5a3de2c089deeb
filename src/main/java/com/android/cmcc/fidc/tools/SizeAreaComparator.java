/*
 * Orders Size objects by height times width, smallest area first; the product is an int, which
 * holds any area up to Integer.MAX_VALUE pixels.
 */
package com.android.cmcc.fidc.tools;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator<T> implements Comparator {

  @Override
  public final int compare(Object first, Object second) {
    Size it = (Size)first;
    Comparable firstArea = it.getHeight() * it.getWidth();
    it = (Size)second;
    Comparable secondArea = it.getHeight() * it.getWidth();
    return kotlin.comparisons.ComparisonsKt.compareValues(firstArea, secondArea);
  }
}
