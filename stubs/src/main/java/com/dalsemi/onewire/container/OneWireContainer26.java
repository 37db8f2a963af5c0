/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer26 of the 1-Wire library: a humidity
 * device (family 26) of the simulated bus; rh= (%RH) from the bus file. State: slot 0.
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

public class OneWireContainer26 extends OneWireContainer {

	public OneWireContainer26(DSPortAdapter adapter, String address) {
		super(adapter, address);
	}

	/**
	 * Unlike the library, reading here also converts.
	 */
	public byte[] readDevice() throws OneWireIOException, OneWireException {
		byte[] state = new byte[8];
		doHumidityConvert(state);
		return state;
	}

	public void doHumidityConvert(byte[] state) throws OneWireIOException, OneWireException {
		slot(state, 0, reading("rh", 0));
	}

	public double getHumidity(byte[] state) {
		return slot(state, 0);
	}
}
