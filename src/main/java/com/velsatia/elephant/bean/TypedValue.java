/*
 * Pairs a type name string with an untyped value, both fixed at construction, so a reader can
 * check type before casting object.
 */
package com.velsatia.elephant.bean;

/**
 * 对象一维组，第一个是类型名，第二个才是其值
 */

public class TypedValue {

    private String type;
    private Object object;

    public TypedValue(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public String getType() {
        return type;
    }
}
