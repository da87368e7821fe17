/*
 * Keeps one running point total in shared preferences under a single key, seeded by init and then
 * raised, lowered or read.
 */
package com.belrerix.mcq.model;

import com.libwork.libcommon.SharedPrefs;

public class PointHandler {
    private SharedPrefs sharedPrefs;

    public PointHandler(SharedPrefs sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    /**
     * Writes point only when no total is stored yet, which reads as -1. An existing total is kept
     * and written back unchanged.
     */
    public void init(int point) {
        int p = sharedPrefs.getInt("_key_total_points_earned_", -1);
        if (p != -1) {
            point = p;
        }
        sharedPrefs.putInt("_key_total_points_earned_", point);
    }

    public void addPoint(int point) {
        int p = sharedPrefs.getInt("_key_total_points_earned_");
        p += point;
        sharedPrefs.putInt("_key_total_points_earned_", p);
    }

    public void deductPoint(int point) {
        int p = sharedPrefs.getInt("_key_total_points_earned_");
        p -= point;
        // Deductions stop at zero, so 30 minus 50 stores 0; addPoint has no such bound.
        if (p < 0) {
            p = 0;
        }
        sharedPrefs.putInt("_key_total_points_earned_", p);
    }

    public int getTotalPoint() {
        return sharedPrefs.getInt("_key_total_points_earned_");
    }
}
