/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class MaMessageIdModel implements Serializable {
}
