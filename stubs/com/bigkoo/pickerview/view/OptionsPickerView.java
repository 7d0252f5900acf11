/* Stand-in for Android-PickerView's OptionsPickerView (not served by the registry): up to three linked option wheels; confirm reports the indexes. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<? extends T> options1 = Collections.emptyList();
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(Context context, CharSequence title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
    }

    /** Level 2 and 3 lists are indexed by the choices above them; wildcards let Kotlin pass lists of a narrower type. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        if (column1 != null) {
            fill(column1, options1);
            refreshLinked();
        }
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        column1 = newColumn(row);
        column2 = newColumn(row);
        column3 = newColumn(row);
        fill(column1, options1);
        refreshLinked();
        column1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
        column2.setOnValueChangedListener((picker, oldVal, newVal) -> fill(column3, level3(newVal)));
    }

    private void refreshLinked() {
        fill(column2, level2());
        fill(column3, level3(column2.getValue()));
    }

    private List<? extends T> level2() {
        int i1 = column1.getValue();
        if (options2 == null || i1 >= options2.size() || options2.get(i1) == null) {
            return Collections.emptyList();
        }
        return options2.get(i1);
    }

    private List<? extends T> level3(int i2) {
        int i1 = column1.getValue();
        if (options3 == null || i1 >= options3.size() || options3.get(i1) == null
                || i2 >= options3.get(i1).size() || options3.get(i1).get(i2) == null) {
            return Collections.emptyList();
        }
        return options3.get(i1).get(i2);
    }

    private static void fill(NumberPicker column, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(0);
        column.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void returnData(View confirmButton) {
        int i1 = column1.getValue();
        int i2 = Math.min(column2.getValue(), Math.max(0, level2().size() - 1));
        int i3 = Math.min(column3.getValue(), Math.max(0, level3(i2).size() - 1));
        if (listener != null) {
            listener.onOptionsSelect(i1, i2, i3, confirmButton);
        }
    }
}
