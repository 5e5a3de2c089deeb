package com.trello.lifecycle;

import io.reactivex.functions.Predicate;

// Matches values equal to the captured one.
public final class e_2$1 implements Predicate {
   final Object val$awF;

   public e_2$1(Object value) {
      this.val$awF = value;
   }

   @Override
   public final boolean test(Object item) {
      // Calls equals on the item, so a null item would throw.
      return item.equals(this.val$awF);
   }
}
