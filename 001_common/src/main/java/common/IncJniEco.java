/*
 * Loads the native library IncJniEco when the class is first initialized and declares native entry
 * points for GPIO lines, LEDs, digital inputs and outputs, and the watchdog. Each synchronized
 * IncJni* wrapper creates a fresh IncJniEco and forwards its arguments to the matching native
 * method, returning the native int result unchanged. Because the wrappers are synchronized
 * instance methods, they serialize only calls made on the same receiver. The new instance they
 * build carries no Java state.
 */
package common;

public class IncJniEco {

	//共有ライブラリ読込
	static {
		// If the library cannot be found on java.library.path, loadLibrary throws
		// UnsatisfiedLinkError. Class initialization then fails, so neither the native methods nor
		// the wrappers can be used.
		System.loadLibrary("IncJniEco");
	}
	//ネイティブメソッド
	public native int gpio_switch(String mount_point, int oper_type, int ret_type);
	public native int gpio_in(String mount_point, int oper_type, int ret_type);
	public native int gpio_out(String mount_point, int oper_type, int ret_type);
	public native int gpio_1w(String mount_point, int oper_type, int ret_type);
	public native int gpio_uart(String mount_point, int oper_type, int ret_type);
	public native int gpio_dip(String mount_point, int oper_type, int ret_type);
	public native int gpio_batt_low(String mount_point, int oper_type, int ret_type);
	public native int gpio_batt_mid(String mount_point, int oper_type, int ret_type);
	public native int gpio_ether_reset(String mount_point, int oper_type, int ret_type);
	public native int gpio_batt_chk(String mount_point, int oper_type, int ret_type);
	public native int gpio_wdt(String mount_point, int oper_type, int ret_type);
	
	public native int led_ctrl(int led_no, String mode, int ret_type);
	public native int di_ctrl(int port, int status);
	public native int do_ctrl(int port, int on, int off);
	public native int wdt_ctrl(int stat);
	
	public synchronized int IncJniSwitch(String mount_point, int oper_type, int ret_type) {
		// The lock is held on this, not on ncj. The throwaway instance only serves as the receiver
		// for the native call.
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_switch(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniIn(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_in(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniOut(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_out(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJni1w(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_1w(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniUart(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_uart(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniDip(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_dip(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniBattLow(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_batt_low(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniBattMid(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_batt_mid(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniEtherReset(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_ether_reset(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniBattChk(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_batt_chk(mount_point, oper_type, ret_type);
	}
	public synchronized int IncJniWdt(String mount_point, int oper_type, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.gpio_wdt(mount_point, oper_type, ret_type);
	}
	
	/**
	 * The mode string goes to the native side as is; a null here is not checked in Java.
	 */
	public synchronized int IncJniLedContrl(int led_no, String mode, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.led_ctrl(led_no, mode, ret_type);
	}
	/**
	 * The arguments are passed positionally, so status becomes di_ctrl's port argument and
	 * ret_type becomes its status argument.
	 */
	public synchronized int IncJniDiContrl(int status, int ret_type) {
		IncJniEco ncj = new IncJniEco();
		return ncj.di_ctrl(status, ret_type);
	}
	/**
	 * Port and the on and off values pass through in the same order di_ctrl's sibling do_ctrl
	 * declares them.
	 */
	public synchronized int IncJniDoContrl(int port, int on, int off) {
		IncJniEco ncj = new IncJniEco();
		return ncj.do_ctrl(port, on, off);
	}
	/**
	 * The single stat value is the only input to the native watchdog call.
	 */
	public synchronized int IncJniWdtContrl(int stat) {
		IncJniEco ncj = new IncJniEco();
		return ncj.wdt_ctrl(stat);
	}

}
