/*
 * Serializable type with no fields, so its instances hold no values.
 */
package com.veldavia.sports.models.activity.week_sports_king;

import java.io.Serializable;

public class WeekSportsKingSearchModel implements Serializable {
}
