/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer20 of the 1-Wire library: a 4-channel
 * A/D device (family 20) of the simulated bus; volts of channels A-D (0-3) from the bus file,
 * converted at the channel's range (V) and resolution (bits). State: per channel the volts, the
 * range (5.12 when read) and the resolution (16 when read); writeDevice keeps nothing.
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

public class OneWireContainer20 extends OneWireContainer {

	private static final String[] CHANNELS = { "A", "B", "C", "D" };

	public OneWireContainer20(DSPortAdapter adapter, String address) {
		super(adapter, address);
	}

	public byte[] readDevice() throws OneWireIOException, OneWireException {
		m_adapter.getReadings(m_address);
		byte[] state = new byte[CHANNELS.length * 3 * 8];
		for (int ch = 0; ch < CHANNELS.length; ch++) {
			setADRange(ch, 5.12, state);
			setADResolution(ch, 16, state);
		}
		return state;
	}

	/**
	 * This only checks that the device answers. The library's writeDevice writes range and
	 * resolution to the device; here they last only in the state array.
	 */
	public void writeDevice(byte[] state) throws OneWireIOException, OneWireException {
		m_adapter.getReadings(m_address);
	}

	public double getADRange(int channel, byte[] state) {
		return slot(state, channel * 3 + 1);
	}

	public void setADRange(int channel, double range, byte[] state) {
		slot(state, channel * 3 + 1, range);
	}

	public double getADResolution(int channel, byte[] state) {
		return slot(state, channel * 3 + 2);
	}

	public void setADResolution(int channel, double resolution, byte[] state) {
		slot(state, channel * 3 + 2, resolution);
	}

	public void doADConvert(int channel, byte[] state) throws OneWireIOException, OneWireException {
		double range = getADRange(channel, state);
		double steps = Math.pow(2, getADResolution(channel, state));
		double count = Math.round(reading(CHANNELS[channel], 0) / range * steps);
		slot(state, channel * 3, Math.max(0, Math.min(steps - 1, count)) * range / steps);
	}

	public double getADVoltage(int channel, byte[] state) {
		return slot(state, channel * 3);
	}

	/** The 16-bit count of voltage at range. */
	public static int voltageToInt(double voltage, double range) {
		return (int) Math.round(voltage / range * 65536);
	}
}
