/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.cmic.promopush.push;

public class PushStub {}
