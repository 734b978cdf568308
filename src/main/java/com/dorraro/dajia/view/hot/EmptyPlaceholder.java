/*
 * Package-private class with no fields, methods or behavior.
 */
package com.dorraro.dajia.view.hot;

class EmptyPlaceholder {

}
