package com.zalraro.wallpaperhd;

/**
 * One ad slot of the config, read from its "cooper" string: network, placement id, daily show
 * cap, daily click cap, initial delay, frequency, cap and time of the timed screen, separated by
 * ','. An empty string is a slot with every cap at 0, which no gate lets through.
 */
public class school {

    public String network = "", placement = "";

    public long showCap, clickCap, initialDelay, frequency, cap, time;

    public school(String slot) {
        // An empty slot keeps the defaults: empty network and placement, and every count at 0.
        if (slot.isEmpty())
            return;
        // All eight fields are needed. split drops trailing empty fields, so fewer throw
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] parts = slot.split(",");
        network = parts[0];
        placement = parts[1];
        showCap = Long.parseLong(parts[2]);
        clickCap = Long.parseLong(parts[3]);
        initialDelay = Long.parseLong(parts[4]);
        frequency = Long.parseLong(parts[5]);
        cap = Long.parseLong(parts[6]);
        time = Long.parseLong(parts[7]);
    }
}
