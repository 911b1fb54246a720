/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class WxMaUnionIDGetModel implements Serializable {
}
