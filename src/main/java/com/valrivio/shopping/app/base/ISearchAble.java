package com.valrivio.shopping.app.base;

import android.widget.EditText;

/**
 * Interface for a search widget that exposes its input field.
 */
public interface ISearchAble {

    EditText getSearchInputField();

}
