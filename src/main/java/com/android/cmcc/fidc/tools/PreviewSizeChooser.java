/*
 * Picks a camera output size for a target class: the largest size by area whose longSide and
 * shortSide both fit within the screen size, capped at 1920 by 1080. It reads the real display
 * size and gets the stream configuration map. All output sizes are sorted by ascending area with
 * SizeAreaComparator and then reversed, and the first size that fits is returned. If none fits, it
 * throws NoSuchElementException.
 */
package com.android.cmcc.fidc.tools;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Display;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class PreviewSizeChooser {
  /**
   * The cap of 1920 by 1080 pixels.
   */
  private final static SmartSize DEFAULT_SIZE = new SmartSize(1920, 1080);

  public final static Size chooseOptimalSize(final Display display, final CameraCharacteristics cameraCharacteristics, final Class clazz) {
    Intrinsics.checkNotNullParameter(display, "display");
    Intrinsics.checkNotNullParameter(cameraCharacteristics, "characteristics");
    Intrinsics.checkNotNullParameter(clazz, "targetClass");
    Intrinsics.checkNotNullParameter(display, "display");
    Point point = new Point();
    display.getRealSize(point);
    SmartSize smartSize = new SmartSize(point.x, point.y);
    SmartSize maxSize;

    // The screen size is capped at the default size
    if (smartSize.longSide < DEFAULT_SIZE.longSide && smartSize.shortSide < DEFAULT_SIZE.shortSide) {
      maxSize = smartSize;
    } else {
      maxSize = DEFAULT_SIZE;
    }
    Object streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    Intrinsics.checkNotNull(streamMap);
    StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap)streamMap;
    boolean outputSupported = StreamConfigurationMap.isOutputSupportedFor(clazz);
    // The support check throws only when Kotlin assertions are enabled; otherwise getOutputSizes
    // runs anyway.
    if (kotlin._Assertions.ENABLED && !outputSupported) {
      throw new AssertionError("Assertion failed");
    }
    Size[] outputSizes = streamConfigurationMap.getOutputSizes(clazz);
    Intrinsics.checkNotNullExpressionValue(outputSizes, "allSizes");
    // Ascending area, so the reversal below gives largest first.
    Iterable sortedSizes = kotlin.collections.ArraysKt.sortedWith(outputSizes, new SizeAreaComparator());
    ArrayList smartSizes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedSizes, 10));
    Iterator iterator = sortedSizes.iterator();

    while(iterator.hasNext()) {
      Size size = (Size)iterator.next();
      SmartSize candidateSize = new SmartSize(size.getWidth(), size.getHeight());
      smartSizes.add(candidateSize);
    }

    Iterable candidates = smartSizes;
    Intrinsics.checkNotNullParameter(candidates, "<this>");
    Iterable largestFirst;
    // A list of zero or one element needs no reversal.
    if (((Collection) candidates).size() <= 1) {
      largestFirst = kotlin.collections.CollectionsKt.toList(candidates);
    }
    else {
      largestFirst = kotlin.collections.CollectionsKt.toMutableList(candidates);
      Intrinsics.checkNotNullParameter((List<?>) largestFirst, "<this>");
      Collections.reverse((List<?>) largestFirst);
    }
    iterator = largestFirst.iterator();

    // The first fit wins. Example: with 4032x3024, 1920x1080 and 1280x720 and a cap of 1920x1080,
    // the first is too large and 1920x1080 is returned.
    do {
      if (!iterator.hasNext()) {
        // Reached when no output size fits within maxSize, or when the camera lists none.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
      }

      SmartSize candidate = (SmartSize)iterator.next();
      if (candidate.longSide <= maxSize.longSide && candidate.shortSide <= maxSize.shortSide) {
        return candidate.size;
      }
    } while(true);
  }
}
