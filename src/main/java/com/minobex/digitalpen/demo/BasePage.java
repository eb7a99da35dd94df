/*
 * An empty page class with only a public no-argument constructor and no fields.
 */
package com.minobex.digitalpen.demo;

public class BasePage {
	public BasePage() {}
}
