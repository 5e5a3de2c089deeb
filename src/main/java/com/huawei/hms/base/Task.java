/*
 * Subtype of Runnable that TaskExecutor.execute accepts as its unit of work.
 */
package com.huawei.hms.base;

public interface Task extends Runnable {
}
