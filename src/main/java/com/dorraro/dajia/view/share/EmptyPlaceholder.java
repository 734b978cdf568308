/*
 * Package-private class with no fields, methods or constructors declared.
 */
package com.dorraro.dajia.view.share;

class EmptyPlaceholder {
}
