/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.teldelor.cbgc.callback;

public interface Tagged {}
