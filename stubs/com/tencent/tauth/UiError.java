/*
 * Stand-in for Tencent's QQ sign-in SDK, which no registry serves: an error answer; the app reads
 * nothing from it.
 */
package com.tencent.tauth;

public class UiError {
}
