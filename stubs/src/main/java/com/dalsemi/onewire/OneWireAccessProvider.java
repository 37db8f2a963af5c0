/*
 * Stand-in for com.dalsemi.onewire.OneWireAccessProvider of the 1-Wire library: the default
 * adapter is the simulated bus of DSPortAdapter (devices from the bus file).
 */
package com.dalsemi.onewire;

import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

public class OneWireAccessProvider {

	public static DSPortAdapter getDefaultAdapter() throws OneWireIOException, OneWireException {
		return new DSPortAdapter();
	}
}
