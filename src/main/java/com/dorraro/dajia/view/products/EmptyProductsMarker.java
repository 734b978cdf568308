/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorraro.dajia.view.products;

class EmptyProductsMarker {}
