/*
 * Serializable type with no fields; its instances carry no data.
 */
package com.veldavia.sports.models.activity.sign;

import java.io.Serializable;

public class ActSignAwardModel implements Serializable {
}
