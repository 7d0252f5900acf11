/* Stand-in for Android-PickerView's IPickerViewData (not served by the registry): an option that supplies its own text for the picker. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
