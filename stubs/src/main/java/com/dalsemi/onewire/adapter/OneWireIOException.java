/*
 * Stand-in for com.dalsemi.onewire.adapter.OneWireIOException of the 1-Wire library: a device
 * that does not answer (its address is not in the bus file) or a bus file that cannot be read.
 */
package com.dalsemi.onewire.adapter;

import com.dalsemi.onewire.OneWireException;

public class OneWireIOException extends OneWireException {

	public OneWireIOException(String message) {
		super(message);
	}
}
