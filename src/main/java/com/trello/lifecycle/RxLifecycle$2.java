package com.trello.lifecycle;

import io.reactivex.functions.BiFunction;

// Tells whether the second value equals the first.
public final class RxLifecycle$2 implements BiFunction {
   @Override
   public final Object apply(Object first, Object second) {
      // Returns a Boolean. A null second argument throws NullPointerException.
      return second.equals(first);
   }
}
