/*
 * Empty public class with no fields, constructors or methods.
 */
package com.cn.briretix;

public class DataBindingTriggerClass {
}
