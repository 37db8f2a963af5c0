/*
 * Adds a search-ROM key hook that by default returns the given leaf items unchanged.
 */
package measurement;

public abstract class DriverCommandBase4 extends DriverCommandBase3 {
	protected String[] parseSearchROMKeyVal(String[] arLeaf) throws DriverCommandBaseException{
		return arLeaf;
	}
}
