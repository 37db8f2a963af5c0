/*
 * Adds nothing to DriverCommandBase4 and keeps its behaviour under another class name.
 */
package measurement;

public abstract class DriverCommunicator2 extends DriverCommandBase4 {
	
}
