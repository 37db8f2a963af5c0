/*
 * Stand-in for com.dalsemi.onewire.OneWireException of the 1-Wire library (not served by any
 * registry): the checked error of every bus operation.
 */
package com.dalsemi.onewire;

public class OneWireException extends Exception {

	public OneWireException(String message) {
		super(message);
	}
}
