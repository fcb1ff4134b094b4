/*
 * A Predicate over PlacesBean whose kind picks the test. stationVisibility (kind 0) uses
 * isStationVisible, and every other kind, placeVisibility included, uses
 * PlaceListAdapter.isNotHidden. Both pass only beans whose hide flag is false. The and, negate_2
 * and or overrides return the interface defaults for every kind.
 */
package com.cn.briretix.models.query.places;

import com.cn.briretix.bean.PlacesBean;

import j$.util.function.Predicate;

public final class VisibilityFilter implements Predicate {
  public static final VisibilityFilter stationVisibility = new VisibilityFilter(0);

  public static final VisibilityFilter placeVisibility = new VisibilityFilter(1);

  public final int kind;

  public VisibilityFilter(int kind) {
    this.kind = kind;
  }

  /**
   * The cast throws ClassCastException for anything that is not a PlacesBean.
   */
  public final boolean test(Object object) {
    switch (this.kind) {
      case 0: return isStationVisible((PlacesBean)object);
      default: return PlaceListAdapter.isNotHidden((PlacesBean)object);}
  }

  private static boolean isStationVisible(PlacesBean placeGroup) {
    return !placeGroup.isHide();
  }

  public final Predicate and(Predicate other) {
    switch (this.kind) {
      default: return Predicate.super.and(other);
      case 0: return Predicate.super.and(other);
      case 1: return Predicate.super.and(other);}
  }

  public final Predicate negate_2() {
    switch (this.kind) {
      default: return Predicate.super.negate_2();
      case 0: return Predicate.super.negate_2();
      case 1: return Predicate.super.negate_2();}
  }

  public final Predicate or(Predicate other) {
    switch (this.kind) {
      default: return Predicate.super.or(other);
      case 0: return Predicate.super.or(other);
      case 1: return Predicate.super.or(other);}
  }
}
