/*
 * Serializable class with no declared fields, methods or constructors.
 */
package com.veldavia.sports.models.user_space;

import java.io.Serializable;

public class UserSpaceImageModel implements Serializable {
}
