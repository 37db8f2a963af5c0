/*
 * Endless loop that, once a second, increments a counter and prints a response string to standard
 * error, or an error message if it is null.
 */
package debug;

import elvaLin.ExternalProcessCommunicator;

public class testsend {

	private static ExternalProcessCommunicator m_cl = new ExternalProcessCommunicator(8883);

	public static void main(String[] args){
		int i = 0;
		while(true){
			String res = "";
			i++;
			
			String cmd = "123\r\n";

			if (res == null) {
				System.err.println("Socket Error!");
			} else {
				System.err.println(res);
			}			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}	
}
