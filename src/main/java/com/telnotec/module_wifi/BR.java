/*
 * Holds the integer ids of binding variable names, which the mapper converts back to strings.
 */
package com.telnotec.module_wifi;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
