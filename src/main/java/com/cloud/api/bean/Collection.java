/*
 * Empty; in this package the simple name Collection means this class unless java.util.Collection
 * is imported by name.
 */
package com.cloud.api.bean;

public class Collection extends BaseBean {
}
