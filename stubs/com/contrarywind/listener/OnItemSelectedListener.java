/*
 * Stand-in for the wheel picker (com.contrarywind Android-WheelView, PickerView 4), which no
 * registry here serves: a wheel that shows its adapter's items and reports the selected index.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
