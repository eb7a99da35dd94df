/*
 * Stand-in for the chat SDK's bundled network library: the failure an HTTP request reports.
 */
package com.sea_monster.exception;

public class BaseException extends Exception {
}
