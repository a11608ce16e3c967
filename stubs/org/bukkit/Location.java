// Stand-in for Bukkit's Location.
package org.bukkit;

import java.util.List;

public record Location(double x, double y, double z, double yaw, double pitch) {

    /**
     * Gives a List, where Bukkit gives a Vector.
     */
    public List<Double> toVector() {
        return List.of(x, y, z);
    }
}
