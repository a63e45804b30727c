package com.zalraro.wallpaperhd;

/**
 * One ad slot of the config, read from its "cooper" string: network, placement id, daily show
 * cap, daily click cap, initial delay, frequency, cap and time of the timed screen, separated by
 * ','. An empty string is a slot with every cap at 0, which no gate lets through.
 */
public class school {

    public String altitude = "", unesco = "";

    public long vikramaditya, bipolar, burner, nach, mustang, montenegro;

    public school(String slot) {
        if (slot.isEmpty())
            return;
        String[] parts = slot.split(",");
        altitude = parts[0];
        unesco = parts[1];
        vikramaditya = Long.parseLong(parts[2]);
        bipolar = Long.parseLong(parts[3]);
        burner = Long.parseLong(parts[4]);
        nach = Long.parseLong(parts[5]);
        mustang = Long.parseLong(parts[6]);
        montenegro = Long.parseLong(parts[7]);
    }
}
