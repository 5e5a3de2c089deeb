package com.trello.lifecycle;

import io.reactivex.functions.Predicate;

// Matches values equal to the captured one.
public final class RxLifecycle$1 implements Predicate {
   final Object value;

   public RxLifecycle$1(Object value) {
      this.value = value;
   }

   @Override
   public final boolean test(Object item) {
      // Calls equals on the item, so a null item would throw.
      return item.equals(this.value);
   }
}
