/*
 * Plain record holding one design's number and text, both set by Saat's list builder.
 */
package avm.androiddukkanfree.clk;

public class Saatkayit {

	private long hadisno;
	private String hadis;

	public long get_hadisno() {
		return hadisno;
	}

	public void set_hadisno(long hadisno) {
		this.hadisno = hadisno;
	}

	public String get_hadis() {
		return hadis;
	}

	public void set_hadis(String konu) {
		this.hadis = konu;
	}

}
