/*
 * Defines a class with no fields, constructors or methods beyond the defaults.
 */
package com.dorraro.dajia.view.hot;

class EmptyHolder {

}
