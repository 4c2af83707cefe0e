/*
 * Holds four int ids for XML resources, 2131951618 through 2131951621 in declaration order; the
 * class cannot be instantiated from outside.
 */
package com.braravio.audiolibrary;

public final class R$xml {
  public static final int standalone_badge = 2131951618;
  
  public static final int standalone_badge_gravity_bottom_end = 2131951619;
  
  public static final int standalone_badge_gravity_bottom_start = 2131951620;
  
  public static final int standalone_badge_gravity_top_start = 2131951621;
  
  private R$xml() {}
}
