package com.zalraro.wallpaperhd;

/** The remote save: its count and the config it holds. */
public class module {

    /**
     * A count equal to the local "jayanta" value, or 999, leaves the local save in place.
     */
    public long islam;

    public royals jeremy;
}
