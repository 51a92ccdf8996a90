/*
 * Non-instantiable final class holding one static int constant; the private constructor blocks
 * instances.
 */
package com.app.core;

public final class R$layout {
  private R$layout() {}

  public static final int app_sdk_toast_layout = 0x7f0b0026;
}
