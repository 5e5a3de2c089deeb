package com.cmic.promopush.bean;

/** A number of retries left and the pause before each, in milliseconds. */
public class RetryBean {
  private int times;
  private final int duration;

  public RetryBean(int times, int duration) {
    this.times = times;
    this.duration = duration;
  }

  /** Takes one retry; false when none is left. */
  public synchronized boolean useOne() {
    if (times <= 0) {
      return false;
    }
    times--;
    return true;
  }

  public int getDuration() {
    return duration;
  }
}
