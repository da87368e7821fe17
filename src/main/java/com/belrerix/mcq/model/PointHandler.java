package com.belrerix.mcq.model;

import com.libwork.libcommon.SharedPrefs;

/**
 * Keeps the point balance in SharedPrefs under a single key.
 */
public class PointHandler {
    private SharedPrefs kpSettings;

    public PointHandler(SharedPrefs kpSettings) {
        this.kpSettings = kpSettings;
    }

    /**
     * The given value is only a first-run default. Once a balance is stored, it is kept.
     */
    public void init(int point) {
        int p = kpSettings.getInt("_key_total_points_earned_", -1);
        if (p != -1) {
            point = p;
        }
        kpSettings.putInt("_key_total_points_earned_", point);
    }

    public void addPoint(int point) {
        int p = kpSettings.getInt("_key_total_points_earned_");
        p += point;
        kpSettings.putInt("_key_total_points_earned_", p);
    }

    /**
     * The balance never goes below zero. For example, 5 minus 8 gives 0.
     */
    public void deductPoint(int point) {
        int p = kpSettings.getInt("_key_total_points_earned_");
        p -= point;
        if (p < 0) {
            p = 0;
        }
        kpSettings.putInt("_key_total_points_earned_", p);
    }

    public int getTotalPoint() {
        return kpSettings.getInt("_key_total_points_earned_");
    }
}
