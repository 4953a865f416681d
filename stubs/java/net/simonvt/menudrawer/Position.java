/*
 * Stand-in for the menudrawer library's Position (net.simonvt.menudrawer): the side the drawer's
 * menu comes from. Only the side the app uses.
 */
package net.simonvt.menudrawer;

public enum Position {
    RIGHT
}
