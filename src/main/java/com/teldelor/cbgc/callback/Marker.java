/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.teldelor.cbgc.callback;

public interface Marker {}
