/*
 * Adds retries to the inherited searchROM and get_hwaddr driver calls. searchROM calls the
 * superclass command in a loop. On a connection failure or error code 10001 it waits five seconds
 * and tries again, until a deadline counted from the first attempt. get_hwaddr goes through a
 * single RetryGetHwAddr wrapper instead. That wrapper's retry window comes from
 * getGethwaddrRetryTotalTime, which is 0 unless a subclass overrides it. Subclasses must supply
 * getSearchROM_RetryTotalTime.
 */
package measurement;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Calendar;
import java.util.Date;

/**
 * searchROMコマンドとget_hwaddrコマンドにリトライ機能を持たせる処理を担う抽象ドライバコミュニケータです
 * 
 */
public abstract class RetrySearchROMDrvComm extends DriverCommunicator {

    /**
     * Built with this during construction so that the wrapper can reach this communicator's
     * superclass methods; the same instance serves every get_hwaddr call.
     */
    protected RetryGetHwAddr	m_retryGetHwAddr	= new RetryGetHwAddr(this);

    public String[] searchROM() throws IOException {
        String[] ret;
        Date now;
        java.util.Calendar endTime;
        Date start = new Date();
        int retrysec;
        boolean retry = false;
        // Keeps the latest retryable failure, so a caller who runs out of time sees the last error
        // rather than the first.
        IOException lastError = null;

        for (;;) {
            try {
                ret = super.searchROM();
                break;
            } catch (ConnectException e) {
                retry = true;
                lastError = e;
            } catch (DriverCommandBaseException e) {
                switch (e.getCode()) {
                // Only code 10001 is treated as retryable; any other driver error code leaves
                // searchROM at once.
                case 10001:
                    retry = true;
                    lastError = e;
                    break;
                default:
                    throw e;
                }
            }

            if (retry) {
                now = new Date();
                endTime = java.util.Calendar.getInstance();
                endTime.setTime(start);
                
                // Read again on every failed pass, but the window is always counted from start.
                // With 30 seconds, failures up to about 30 s after the first attempt are retried
                // after a 5 s wait, and the first failure past that rethrows lastError.
                retrysec = getSearchROM_RetryTotalTime();
                m_trace.out(1, getClass().getName(), "searchROMのリトライ時間は " + String.valueOf(retrysec) + " 秒");
                endTime.add(java.util.Calendar.SECOND, retrysec);

                if (now.compareTo(endTime.getTime()) <= 0) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the wait short; the loop still retries, and the
                        // deadline check still decides when to stop.
                        e.printStackTrace();
                    }
                    m_trace.out(1, getClass().getName(), "searchROM再試行");
                } else {
                    throw lastError;
                }
            }

        }
        return ret;
    }

    /**
     * searchROMコマンドを実行する際、対象センサそれぞれに対し最大どれだけの時間リトライを行うか
     * ここで返される値が0以下の場合は、エラーが発生次第リトライしないで終了
     */
    abstract protected int getSearchROM_RetryTotalTime();

    // -----------------------------------------------------------------------------------------------------------
    // singleMethod系ラッパー
    // -----------------------------------------------------------------------------------------------------------
    /**
     * getハードアドレスコマンド実行ラッパー
     */
    protected class RetryGetHwAddr extends DriverCommunicator.RetryTemplate {
        protected String m_argIf;
        protected String m_ret;

        protected RetryGetHwAddr(Object drvComm) {
            super(drvComm);
        }

        protected void drvCommMethod_l1() throws IOException {
            // Calls the DriverCommunicator implementation directly, because calling the overriding
            // get_hwaddr below would come back into this wrapper.
            m_ret = RetrySearchROMDrvComm.super.get_hwaddr(m_argIf);
        }

        public int getRetryTotalTime() {
            return getGethwaddrRetryTotalTime();
        }

        protected String getCmdName() {
            return "get_hwaddr";
        }
    }
    
    /**
     * get_hwaddrコマンドを実行する際、最大どれだけの時間リトライを行うか
     */
    protected int getGethwaddrRetryTotalTime() {
        return 0;
    }

    public String get_hwaddr(String argIf) throws IOException {
    	// The argument and the result pass through fields of the shared wrapper, so m_argIf is set
    	// before drvCommMethod runs and m_ret is read right after it.
    	m_retryGetHwAddr.m_argIf = argIf;
    	m_retryGetHwAddr.drvCommMethod();
        return m_retryGetHwAddr.m_ret;
    }
   
}
