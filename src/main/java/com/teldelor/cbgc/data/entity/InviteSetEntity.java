/*
 * Empty class with no fields or methods; an instance carries no data of its own.
 */
package com.teldelor.cbgc.data.entity;

public class InviteSetEntity {
}
