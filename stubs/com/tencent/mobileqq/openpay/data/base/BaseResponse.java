/*
 * Stand-in for Tencent's QQ wallet SDK, which no registry serves: an answer from QQ wallet.
 */
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
}
