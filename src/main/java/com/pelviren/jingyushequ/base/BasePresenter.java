/*
 * Empty interface with no methods, so implementers owe nothing.
 */
package com.pelviren.jingyushequ.base;

public interface BasePresenter {
}
