/*
 * IOException carrying an integer error code, so driver command failures travel along normal IO
 * error paths while callers branch on getCode. The ERROR constants are the codes passed in by
 * command code, such as ERROR_MSGFORMATERR for malformed replies and ERROR_NOT_IMPLEMENTED when a
 * needed command object is absent. The MSGERRCD methods return six-digit message codes that are
 * embedded in message text, and the four-argument constructor also records a response status.
 */
package measurement;

import java.io.IOException;

public class DriverCommandBaseException extends IOException {
	private static final long serialVersionUID = 1L;

	/**
	 * Read by RetryTemplate, which retries on code 10001 and rethrows any other code.
	 */
	private int code = 0;
	public static final int ERROR_CMDKEYUNMATCHED = 1;
	public static final int ERROR_NGRETURNED = 2;
	public static final int ERROR_MSGFORMATERR = 10;
	public static final int ERROR = 30;
	public static final int ERROR_CMDREQMSG_MSGBUILD_DATAIDSENSORIDUNREGISTERED = 22;
	public static final int ERROR_NOT_IMPLEMENTED = 40;
	public static final String MSGEXAMPLE_ERROR_NOT_IMPLEMENTED = "空実装のメソッドがコールされました";

	public static final String MSGERRCD_000051(){
		return "000051";
	}
	public static final String MSGERRCD_000052(){
		return "000052";
	}
	public static final String MSGERRCD_000053(){
		return "000053";
	}
	public static final String MSGERRCD_050001(){
		return "050001";
	}
	public static final String MSGERRCD_000192(){
		return "000192";
	}
	public static final String MSGERRCD_100153(){
		return "100153";
	}
	public static final String MSGERRCD_100735(){
		return "100735";
	}
	public static final String MSGERRCD_100597(){
		return "100597";
	}
	public static final String MSGERRCD_100598(){
		return "100598";
	}
	public static final String MSGERRCD_100599(){
		return "100599";
	}
	public static final String MSGERRCD_200595(){
		return "200595";
	}

	public static final int RESP_NULL = 3;
	public String respStatus = null;
	
	public DriverCommandBaseException(int code,String message) {
		super(message);
		this.code = code;
	}

	public DriverCommandBaseException(int code,String respStatus,String respMsg,String message) {
		this(code,message);
		this.respStatus = respStatus;
	}
	
	public int getCode() {
		return code;
	}

}
