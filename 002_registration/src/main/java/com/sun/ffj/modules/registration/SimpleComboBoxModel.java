package com.sun.ffj.modules.registration;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model over a fixed list of items, which can tell whether it holds an item.
 */
class SimpleComboBoxModel extends DefaultComboBoxModel<Object> {

    SimpleComboBoxModel(Object[] items) {
        super(items);
    }

    public boolean contains(Object item) {
        return getIndexOf(item) >= 0;
    }
}
