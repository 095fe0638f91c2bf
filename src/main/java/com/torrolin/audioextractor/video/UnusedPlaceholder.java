/*
 * Declares an empty package-private class with no members.
 */
package com.torrolin.audioextractor.video;

class UnusedPlaceholder {}
