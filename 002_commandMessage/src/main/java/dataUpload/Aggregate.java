/*
 * Declares a type that hands out an Iterator over its contents.
 */
package dataUpload;

import java.util.Iterator;

public interface Aggregate {
    public Iterator iterator();
}
