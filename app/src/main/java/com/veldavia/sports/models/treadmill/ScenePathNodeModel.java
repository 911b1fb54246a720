/*
 * Serializable type without fields, so serialized instances hold no values.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class ScenePathNodeModel implements Serializable {
}
