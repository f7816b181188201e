/*
 * Holds a token and a name, exposed through getters only.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 类Name: DemoEntity.java
 *
 */
public class DemoEntity {

    private String token;
    private String name;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
