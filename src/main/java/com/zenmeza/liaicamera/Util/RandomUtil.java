package com.zenmeza.liaicamera.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    // Random number from min to max, both included.
    public static int getRandomNum(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
