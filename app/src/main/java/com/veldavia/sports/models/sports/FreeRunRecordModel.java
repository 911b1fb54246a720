/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class FreeRunRecordModel implements Serializable {
}
