/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;

public class ModifyPayModeResultModel implements Serializable {
}
