/*
 * Declares an empty final class with no members.
 */
package com.dorrorel.uyghur;

public final class Placeholder {
}
