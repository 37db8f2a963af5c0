/*
 * TraceWriter that prints each formatted line to standard output.
 */
package common;

public class TraceConsoleWriter extends TraceWriter {

    protected void write( String log ){
        System.out.println(log);
    }
}
