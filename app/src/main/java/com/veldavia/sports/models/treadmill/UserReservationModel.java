/*
 * Serializable class declared with no content, so it stores nothing.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class UserReservationModel implements Serializable {
}
