/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bratenor.zhuiju.activity.player2;

class PlayerPlaceholder {
}
