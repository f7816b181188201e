/*
 * Single-method contract that tests whether the given text satisfies an implementation's matching
 * rule.
 */
package com.teldelor.cbgc.callback;

/**
 * 类Name: StringMatcher.java
 */
public interface StringMatcher {
	public boolean matches(String text);
}
