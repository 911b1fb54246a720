/*
 * Serializable type with no fields; it carries no data.
 */
package com.veldavia.sports.models.activity.sign;

import java.io.Serializable;

public class ActSignStatModel implements Serializable {
}
