/*
 * Holds int resource IDs for three XML resources; the private constructor blocks instantiation.
 */
package com.weltalia.ad.imp.gromore;

public final class R$xml {
  public static final int gdt_file_path = 2131951621;

  public static final int network_security_config = 2131951624;

  public static final int pangle_file_paths = 2131951625;

  private R$xml() {}
}
