/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.veldavia.sports.models.qr_code;

import java.io.Serializable;

public class QRCodeScanResultModel implements Serializable {
}
