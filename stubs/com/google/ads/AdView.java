package com.google.ads;

/**
 * Stand-in for the ad service's banner view, not the real one: ads are not served here.
 * FragmentKeyWord only declares a field of this type, so the type alone is enough.
 */
public class AdView {
}
