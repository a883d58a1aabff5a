package com.google.ads;

/**
 * Stand-in for the ad service's request: it carries nothing, since the stand-in AdView loads no
 * ad.
 */
public class AdRequest
{
}
