/*
 * Declares an empty package-private class with no members and no behavior.
 */
package com.dorraro.dajia.view.me;

class EmptyPlaceholder {

}
