// Stand-in for the materialscrollbar library (not served): ICustomAdapter, an adapter that names
// each element for the scroll bar's indicator.
package com.turingtechnologies.materialscrollbar;

public interface ICustomAdapter {

    String getCustomStringForElement(int element);
}
