/*
 * An empty package-private final class with no fields or methods.
 */
package com.dorraro.dajia.common.view;

final class UnusedPlaceholder {
}
