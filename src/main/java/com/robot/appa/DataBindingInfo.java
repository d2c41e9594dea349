/*
 * Declares an empty public class that has no fields or methods.
 */
package com.robot.appa;

public class DataBindingInfo {
}
