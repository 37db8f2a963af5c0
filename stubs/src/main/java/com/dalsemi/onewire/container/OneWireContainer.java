/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer of the 1-Wire library: one device of
 * the simulated bus (see DSPortAdapter for the bus file), known by its address.
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

import java.nio.ByteBuffer;

public class OneWireContainer {

	protected DSPortAdapter m_adapter;

	protected String m_address;

	public OneWireContainer(DSPortAdapter adapter, String address) {
		m_adapter = adapter;
		m_address = address;
	}

	public String getAddressAsString() {
		return m_address;
	}

	/** This device's reading key from the bus file, def when left out. */
	protected double reading(String key, double def) throws OneWireIOException {
		String value = m_adapter.getReadings(m_address).get(key);
		try {
			return value == null ? def : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new OneWireIOException("device " + m_address + ": bad reading " + key + "=" + value);
		}
	}

	/** Slot i (8 bytes) of a device state. */
	protected static double slot(byte[] state, int i) {
		return ByteBuffer.wrap(state).getDouble(i * 8);
	}

	protected static void slot(byte[] state, int i, double value) {
		ByteBuffer.wrap(state).putDouble(i * 8, value);
	}
}
