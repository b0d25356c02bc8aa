/*
 * Binding variable ids; the only entry, _all, is 0 and matches BrNames.
 */
package com.evvator.djx;

public class BR {
  public static final int _all = 0;
}
