/*
 * Wraps a private list of DemoItem entries, with no accessors.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class DemoList {
    private List<DemoItem> list;
}
