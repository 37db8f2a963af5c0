/*
 * Thread registered as context 2 that only prints a counter ten times, 200 ms apart, ignoring
 * interrupts; initialization always succeeds and termination does nothing.
 */
package debug;

import common.BasicThread;
import common.ThreadContextManager;

public class WaitTestThread extends BasicThread
{
	public WaitTestThread()
	{
		ThreadContextManager manager = ThreadContextManager.getInstance();


		// 自インスタンスのスレッドコンテキストを登録する
		m_myContext = manager.createContext(2);

	}

	public boolean initializeThread()
	{
		return true;
	}

	public void run()
	{
		for (int i = 0; i < 10; i++) {
			System.out.println(new StringBuffer("Test Thread : ").append(i).toString());

			try {
				sleep(200);
			} catch(InterruptedException exp) {}
		}
	}
 
	public void terminateThread()
	{
	}
}
