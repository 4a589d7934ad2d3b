package com.dalranix.second.menred;

import java.util.Arrays;
import java.util.List;

/**
 * The protocol ids of lights: switched (200) and the dimmers the room rows tell apart by their
 * dim type (5, 15, 16, 201, 265, 268).
 */
public class LightingProtocolID {
    public static List<Integer> getLightingProtocolIDList() {
        return Arrays.asList(5, 15, 16, 200, 201, 265, 268);
    }
}
