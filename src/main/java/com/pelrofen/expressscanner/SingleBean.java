/*
 * Holds one destination phone number with a plain getter and setter.
 */
package com.pelrofen.expressscanner;

public class SingleBean {
	private String DestTel;

	public String getDestTel() {
		return DestTel;
	}

	public void setDestTel(String DestTel) {
		this.DestTel = DestTel;
	}

}
