/*
 * Declares an empty package-private class holding no fields or methods.
 */
package com.melnetia.mobile.beurer.beurerbodyshape;

class DaggerAppApplicationComponentClosure {
}
