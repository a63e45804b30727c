package com.zalraro.wallpaperhd;

/**
 * The ad and rating config: saved as JSON under "abhihita" and, inside a module, as the remote
 * save. Each "cooper" slot is a school string.
 */
public class royals {

    /**
     * A pavak of 0 turns ads off; a "longest" score above nithik gives the one-button result
     * layout.
     */
    public long pavak, horsepower, geforce, devang, nithik;

    public String mast, whether, heels, suvs;

    /**
     * An empty slot passes no gate.
     */
    public String cooper11, cooper12, cooper21, cooper22, cooper31, cooper32, cooper41, cooper42;
}
