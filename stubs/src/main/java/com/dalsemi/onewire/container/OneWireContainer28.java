/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer28 of the 1-Wire library: a
 * temperature device (family 28) of the simulated bus; temp= (deg C) from the bus file.
 * State: slot 1 holds the temperature; bytes 0-7 stay 0 (the server reads bytes 2 and 3 as its
 * correction).
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

public class OneWireContainer28 extends OneWireContainer {

	public OneWireContainer28(DSPortAdapter adapter, String address) {
		super(adapter, address);
	}

	/**
	 * Unlike the library, reading here also runs a conversion.
	 */
	public byte[] readDevice() throws OneWireIOException, OneWireException {
		byte[] state = new byte[16];
		doTemperatureConvert(state);
		return state;
	}

	public void doTemperatureConvert(byte[] state) throws OneWireIOException, OneWireException {
		slot(state, 1, reading("temp", 0));
	}

	public double getTemperature(byte[] state) {
		return slot(state, 1);
	}
}
