/*
 * Test worker registered as context 1 with the shared ThreadContextManager. Its run loop goes
 * round ten times, 200 ms apart. Each time it looks up the measurement thread's context, prints
 * that context's label, and sends it a message with type i*111 and detail i+100; for example, i=3
 * gives type 333 and detail 103.
 */
package debug;

import common.BasicThread;
import common.MessageContainer;
import common.ThreadContext;
import common.ThreadContextManager;

public class TestThread extends BasicThread
{
	private ThreadContextManager manager = ThreadContextManager.getInstance();

	public TestThread()
	{
		System.out.println("TestThread.TestThread() is called!");

		// 自インスタンスのスレッドコンテキストを登録する
		m_myContext = manager.createContext(1);
	}

	public boolean initializeThread()
	{
		System.out.println("TestThread.initializeThread() is called!");

		return true;
	}

	public void run()
	{
		System.out.println("TestThread.initializeThread() is called!");

		for (int i = 0; i < 10; i++) {
			System.out.println(new StringBuffer("Test Thread : ").append(i).toString());

			ThreadContext context = manager.getContext(ThreadContextManager.THREAD_NO_MEASUREMENT);
			System.out.println(new StringBuffer("thread name =  ").append(context.getThreadLabel()).toString());

			MessageContainer mcon = new MessageContainer();
			mcon.m_messageType = i * 111;
			mcon.m_detail = i + 100;
			context.sendMessage(mcon);

			try {
				// An interruption is ignored, so the loop always finishes its ten rounds.
				sleep(200);
			} catch(InterruptedException exp) {}
		}
	}
 
	public void terminateThread()
	{
		System.out.println("TestThread.terminateThread() is called!");
	}
}
