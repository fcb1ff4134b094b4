package com.cn.briretix;

/**
 * Variable ids of the data-binding layouts, as the bindings use them in setVariable and
 * notifyPropertyChanged.
 */
public class BR {
  /**
   * Passing _all (0) to notifyPropertyChanged refreshes every binding expression.
   */
  public static final int _all = 0;

  public static final int VM = 1;

  public static final int loginVM = 2;
}
