/*
 * Serializable class with no fields or methods, so its instances carry no state.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsScoreModel implements Serializable {
}
