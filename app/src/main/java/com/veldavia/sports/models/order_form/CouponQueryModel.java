/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class CouponQueryModel implements Serializable {
}
