package com.dalranix.second.menred.entity;

/**
 * A point of a drawn figure, relative to its centre.
 */
public class Coordinate {
    private float x;
    private float y;

    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
