/*
 * Same as the order form CouponModel, reachable under this package's name.
 */
package com.veldavia.sports.models.coupon;

public class CouponModel extends com.veldavia.sports.models.order_form.CouponModel {
}
