/*
 * Serializable type with no fields; instances carry no data.
 */
package com.veldavia.sports.models.balance;

import java.io.Serializable;

public class BalanceDetailModel implements Serializable {
}
