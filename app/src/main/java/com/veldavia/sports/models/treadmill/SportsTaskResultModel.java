/*
 * Serializable class with an empty body and no stored values.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class SportsTaskResultModel implements Serializable {
}
