package com.hikvision.common.generic;

/**
 * Stand-in for the maker's list helper: an item paired with a mark the screen sets on it.
 */
public class ModifierData<D, M> {

    private final D data;
    private M mod;

    public ModifierData(D data, M mod) {
        this.data = data;
        this.mod = mod;
    }

    public D getData() {
        return data;
    }

    public M getMod() {
        return mod;
    }

    public void setMod(M mod) {
        this.mod = mod;
    }
}
