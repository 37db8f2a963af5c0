/*
 * Stand-in for com.dalsemi.onewire.container.OneWireContainer12 of the 1-Wire library: a 2-channel
 * contact device (family 12) of the simulated bus; levels A, B and latched activity actA, actB
 * from the bus file. A level that differs from the one last read sets the channel's activity in
 * the file; clearActivity clears both in the file. State: levels in bytes 0-1, activity in 2-3.
 */
package com.dalsemi.onewire.container;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.adapter.DSPortAdapter;
import com.dalsemi.onewire.adapter.OneWireIOException;

import java.util.HashMap;
import java.util.Map;

public class OneWireContainer12 extends OneWireContainer {

	private static final String[] LEVELS = { "A", "B" };

	private static final String[] ACTIVITIES = { "actA", "actB" };

	/** Levels last read, per address. */
	private static final Map<String, byte[]> s_lastLevels = new HashMap<>();

	public OneWireContainer12(DSPortAdapter adapter, String address) {
		super(adapter, address);
	}

	public byte[] readDevice() throws OneWireIOException, OneWireException {
		byte[] state = new byte[4];
		for (int ch = 0; ch < 2; ch++) {
			state[ch] = (byte) (reading(LEVELS[ch], 1) != 0 ? 1 : 0);
			state[2 + ch] = (byte) (reading(ACTIVITIES[ch], 0) != 0 ? 1 : 0);
		}
		synchronized (s_lastLevels) {
			byte[] last = s_lastLevels.put(m_address.toUpperCase(), new byte[] { state[0], state[1] });
			for (int ch = 0; ch < 2; ch++) {
				if (last != null && last[ch] != state[ch] && state[2 + ch] == 0) {
					state[2 + ch] = 1;
					m_adapter.setReading(m_address, ACTIVITIES[ch], "1");
				}
			}
		}
		return state;
	}

	/**
	 * This only checks that the device answers. The library's writeDevice writes the state to the
	 * device.
	 */
	public void writeDevice(byte[] state) throws OneWireIOException, OneWireException {
		m_adapter.getReadings(m_address);
	}

	public boolean getLevel(int channel, byte[] state) {
		return state[channel] != 0;
	}

	public boolean getSensedActivity(int channel, byte[] state) {
		return state[2 + channel] != 0;
	}

	public void clearActivity() throws OneWireIOException, OneWireException {
		for (String activity : ACTIVITIES) {
			m_adapter.setReading(m_address, activity, "0");
		}
	}
}
