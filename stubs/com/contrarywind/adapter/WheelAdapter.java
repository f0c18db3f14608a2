/*
 * Stand-in for the wheel picker (com.contrarywind Android-WheelView, PickerView 4), which no
 * registry here serves: a wheel that shows its adapter's items and reports the selected index.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
