/*
 * Holds a single display flag behind a getter and setter.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 类Name: ArEntity.java
 *
 */

public class ArEntity {
	private boolean isDisplay;
	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean display) {
		isDisplay = display;
	}

}
