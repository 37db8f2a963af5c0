/*
 * Stand-in for com.dalsemi.onewire.adapter.DSPortAdapter of the 1-Wire library (not served by
 * any registry): a simulated bus whose devices and readings come from a plain text file that the
 * user edits while the server runs. Path: system property onewire.bus, default ./onewire.bus;
 * read again on every access (a missing file is an empty bus).
 *
 * One device a line: its address (16 hex characters, family code last), then key=value readings;
 * "#" starts a comment. A reading left out is 0 (a contact level: 1).
 *   ....1D  counter      A=<count> B=<count>            counters A, B (pages 14, 15)
 *   ....28  temperature  temp=<deg C>
 *   ....26  humidity     rh=<%RH>
 *   ....20  A/D          A=<V> B=<V> C=<V> D=<V>         at most 5.12 V
 *   ....12  contacts     A=<level> B=<level> actA=<0|1> actB=<0|1>
 *           level 1 = open (inactive), 0 = closed (active); act = latched activity: set here when
 *           a level changes between reads (or by the user for a pulse), cleared by the server.
 * An address not in the file does not answer (OneWireIOException).
 */
package com.dalsemi.onewire.adapter;

import com.dalsemi.onewire.OneWireException;
import com.dalsemi.onewire.container.OneWireContainer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DSPortAdapter {

	private static final Object s_lock = new Object();

	private final Path m_file = Paths.get(System.getProperty("onewire.bus", "onewire.bus"));

	/**
	 * This body is empty. In the 1-Wire library the call makes searches find all devices, not only
	 * alarming ones. Here every device in the file is always listed.
	 */
	public void setSearchAllDevices() {
	}

	/**
	 * This body is empty. The library clears family filters here, and this stub has none.
	 */
	public void targetAllFamilies() {
	}

	/** Every device of the bus file, in file order. */
	public Enumeration<OneWireContainer> getAllDeviceContainers() throws OneWireIOException, OneWireException {
		Vector<OneWireContainer> devices = new Vector<>();
		for (String line : lines()) {
			String[] t = tokens(line);
			if (t.length > 0) {
				devices.addElement(new OneWireContainer(this, t[0].toUpperCase()));
			}
		}
		return devices.elements();
	}

	/** The readings (key to value) of the device at address; OneWireIOException when it does not answer. */
	public Map<String, String> getReadings(String address) throws OneWireIOException {
		for (String line : lines()) {
			String[] t = tokens(line);
			if (t.length > 0 && t[0].equalsIgnoreCase(address)) {
				Map<String, String> readings = new HashMap<>();
				for (int i = 1; i < t.length; i++) {
					int eq = t[i].indexOf('=');
					if (eq > 0) {
						readings.put(t[i].substring(0, eq), t[i].substring(eq + 1));
					}
				}
				return readings;
			}
		}
		throw new OneWireIOException("device " + address + " does not answer");
	}

	/** Writes key=value into the device's line of the bus file. */
	public void setReading(String address, String key, String value) throws OneWireIOException {
		synchronized (s_lock) {
			List<String> lines = lines();
			boolean found = false;
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i);
				String[] t = tokens(line);
				if (t.length > 0 && t[0].equalsIgnoreCase(address)) {
					StringBuilder b = new StringBuilder(t[0]);
					boolean set = false;
					for (int j = 1; j < t.length; j++) {
						set |= t[j].startsWith(key + "=");
						b.append(' ').append(t[j].startsWith(key + "=") ? key + "=" + value : t[j]);
					}
					if (!set) {
						b.append(' ').append(key).append('=').append(value);
					}
					int hash = line.indexOf('#');
					lines.set(i, hash < 0 ? b.toString() : b + "  " + line.substring(hash));
					found = true;
				}
			}
			if (!found) {
				throw new OneWireIOException("device " + address + " does not answer");
			}
			try {
				Path tmp = Paths.get(m_file + ".tmp");
				Files.write(tmp, lines, StandardCharsets.ISO_8859_1);
				Files.move(tmp, m_file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException e) {
				throw new OneWireIOException(m_file + ": " + e);
			}
		}
	}

	private List<String> lines() throws OneWireIOException {
		try {
			return Files.exists(m_file) ? Files.readAllLines(m_file, StandardCharsets.ISO_8859_1) : new ArrayList<>();
		} catch (IOException e) {
			throw new OneWireIOException(m_file + ": " + e);
		}
	}

	/** The words of a line before its comment. */
	private static String[] tokens(String line) {
		int hash = line.indexOf('#');
		String data = (hash < 0 ? line : line.substring(0, hash)).trim();
		return data.isEmpty() ? new String[0] : data.split("\\s+");
	}
}
