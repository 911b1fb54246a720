/*
 * Empty class that implements Serializable and defines no state.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class SportsTaskNodeModel implements Serializable {
}
