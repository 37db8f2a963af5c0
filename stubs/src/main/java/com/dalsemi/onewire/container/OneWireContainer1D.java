/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer1D of the 1-Wire library: a counter
 * device (family 1D) of the simulated bus; counters A and B (pages 14 and 15) from the bus file.
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

public class OneWireContainer1D extends OneWireContainer {

	public OneWireContainer1D(DSPortAdapter adapter, String address) {
		super(adapter, address);
	}

	public long readCounter(int page) throws OneWireIOException, OneWireException {
		if (page != 14 && page != 15) {
			throw new OneWireException("no counter on page " + page);
		}
		return (long) reading(page == 14 ? "A" : "B", 0);
	}
}
