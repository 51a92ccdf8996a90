/*
 * Non-instantiable final class holding one static int constant; the private constructor blocks
 * instances.
 */
package com.app.core;

public final class R$drawable {
  private R$drawable() {}

  public static final int app_sdk_toast_bg = 0x7f070081;
}
